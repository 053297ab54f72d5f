/*
 * Decodes CCITT-compressed TIFF strips (compressions 2, 3 and 4) into int pixel arrays and hands
 * the pixels to a SplitVisitor. StripProcessor builds one decoder per strip, choosing the decoder
 * class by compression. For each area passed to its onNode, the processor points the row buffer at
 * a fresh array, first writes the part of the current row that is already decoded, then calls
 * decodeRows, and finally copies the array out through RegionCopier. All decoders share one
 * BitReader and one BlockEncoder. Runs are written with addRun and advance, and the buffer's phase
 * gives the current colour. Decoding failures go through reportError, which either throws or
 * resets the row buffer.
 */
package app.codec.ccitt;

import com.aspose.slides.exceptions.BadImageFormatException;

import bitstream.BitReader;
import bitstream.BlockEncoder;
import bitstream.CacheKey;
import bitstream.CodeEntry;
import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.image.tiff.constants.TiffCompression;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import f.g.b.yf0.layout.MapData;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.offsets.OffsetTable;
import f.g.b.yf0.cache2.SourceKey;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.StripDecoder;
import app.codec.tables2.DecodeTables;
import app.codec.tables2.MergedTables;
import app.codec.tables2.PackedTables;
import app.tiff.TiffIfd;
import app.util.refs.ArrayUtil;
import app.text.EnumBase;
import app.text.StringUtils;

// Decoder for CCITT compressed strips (TIFF compression 2, 3 and 4)
public class CcittDecoder
    extends StripDecoder
{
    /**
     * Options given to every decoder this instance builds. When non-null, their mode becomes the
     * decoders' fill value for error recovery.
     */
    public final MapData options2;

    @Override
    public void decodeStrip(ArrayStream stream, IntRectangle strip, SplitVisitor visitor)
    {
        // A new processor is built on each call, so the bit reader, row buffer and decoder are set
        // up again for this strip. The processor is given to ArrayUtil.process with another copy
        // of the strip, and decoding happens in its onNode.
        StripProcessor processor = new StripProcessor(this, stream, visitor, strip.duplicate());
        ArrayUtil.process(strip.duplicate().duplicate(), processor, 0, 0, 0);
    }

    /**
     * Width and height go to the base decoder. StripProcessor reads them back as owner.width and
     * owner.height when it sizes the reader and the rows.
     */
    public CcittDecoder(TiffIfd ifd, int width, int height, MapData options)
    {
        super(ifd, width, height);
        options2 = options;
    }

    /**
     * Holds the decoder for one strip. For each area passed to onNode it decodes into a new pixel
     * array and forwards the pixels to the output visitor.
     */
    public static class StripProcessor
        implements NodeListener
    {
        public final SplitVisitor output;
        public final EolAwareDecoder decoder;

        public StripProcessor(CcittDecoder owner, ArrayStream stream, SplitVisitor output, IntRectangle strip)
        {
            this.output = output;
            // The reader gets every strip offset, the image height and the rows per strip.
            // selectTable(strip.y) picks the entry for the strip's first row, and the returned
            // index is handed on to the row buffer.
            long[] stripOffsets = owner.options.getStripOffsets();
            int rowsPerStrip = owner.getRowsPerStrip();
            stream.flush();
            ByteStream byteStream = stream.stream;
            TiffIfd ifd = owner.options;
            int height = owner.height;
            int stripCount = stripOffsets.length;
            BitReader bitReader = new BitReader(byteStream, ifd, height, stripCount, rowsPerStrip);
            int tableIndex = bitReader.selectTable(strip.y);
            IntRectangle region = strip.duplicate();
            int width = owner.width;
            // In TIFF, photometric interpretation 0 is WhiteIsZero. The resulting flag is passed
            // to the row buffer together with the region and width.
            boolean whiteIsZero = (owner.options.getPhotometric() == 0);
            BlockEncoder rowBuffer = new BlockEncoder(region, width, tableIndex, whiteIsZero);
            MapData options = owner.options2;
            switch (owner.compression)
            {
            case 3:
                // Bit value 2 of the T4Options field marks uncompressed mode, which is rejected.
                // Bit value 1 marks two-dimensional coding and selects the decoder that reads a
                // tag bit per row. Otherwise every row is read as one-dimensional runs.
                long t4Options = owner.options.getT4Options();
                if ((t4Options & 2L) == 2L)
                {
                    throw new BadImageFormatException("Uncompressed mode is not supported for CcittFax3.");
                }
                if ((t4Options & 1L) == 1L)
                {
                    this.decoder = new CcittDecoder.StripProcessor.Fax3TwoDimDecoder(owner.width, bitReader, rowBuffer, options, strip.duplicate());
                    break;
                }
                this.decoder = new CcittDecoder.StripProcessor.Fax3Decoder(owner.width, bitReader, rowBuffer, options, strip.duplicate());
                break;
            // Group 4 has no per-row mode choice, so one decoder handles every row
            // two-dimensionally.
            case 4:
                this.decoder = new CcittDecoder.StripProcessor.Fax4Decoder(owner.width, bitReader, rowBuffer, options, strip.duplicate());
                break;
            case 2:
                this.decoder = new CcittDecoder.StripProcessor.RleDecoder(owner.width, bitReader, rowBuffer, options, strip.duplicate());
                break;
            // Any other compression value is rejected, with the enum name of the value in the
            // message.
            default:
                String message = StringUtils.concatStrings("The compression ", EnumBase.getName(TiffCompression.class, owner.compression), " is not supported");
                throw new BadImageFormatException(message);
            }
        }

        @Override
        public void onNode(IntRectangle area)
        {
            EolAwareDecoder current = decoder;
            IntRectangle region = area.duplicate();
            int[] pixels = new int[region.width * region.height];
            // lastRow is set when the area's x equals the x of the strip rectangle the decoder was
            // built with. atLineEnd only checks for a strip change while this flag is set.
            current.lastRow = (current.rowCount == region.x);
            BlockEncoder rowBuffer = current.rowBuffer;
            IntRectangle range = region.duplicate();
            // Output array, range and write index are all set before fill(), so that fill and the
            // decoding after it write into this area's own pixels from index 0.
            rowBuffer.output = pixels;
            range.copyTo(rowBuffer.range);
            rowBuffer.outIndex = 0;
            rowBuffer.fill();
            // Emit the already decoded part of the current row from the region's left edge on
            if (rowBuffer.index == range.y)
            {
                // Runs in history alternate between states[0] and states[1]. Runs that end at or
                // before left are skipped, and later runs are written whole, capped by the free
                // space, until their sum reaches remainder. Example: history {3, 5}, left 4,
                // remainder 8. The first run ends at 3 and is skipped; the second ends at 8 and
                // writes 4 pixels of states[1]; the total of 8 then stops the walk.
                int left = range.x;
                if (rowBuffer.remainder > left)
                {
                    int free = rowBuffer.output.length - rowBuffer.outIndex;
                    int changeIndex = 0;
                    int end = 0;
                    int colorIndex = 0;
                    int total = 0;
                    while (changeIndex < rowBuffer.history.length)
                    {
                        int run = rowBuffer.history[changeIndex];
                        end += run;
                        // A zero-length run writes nothing but still flips colourIndex, so a row
                        // may start in the second colour.
                        if ((run > 0) && (end > left))
                        {
                            int count = ValueConverter.minInt(end - left, free);
                            int color = rowBuffer.states[colorIndex];
                            for (int i = 0; i < count; i++) {
                                rowBuffer.output[rowBuffer.outIndex++] = color;
                            }
                            free -= count;
                            if (free <= 0) {
                                break;
                            }
                            left = end;
                        }
                        if (++colorIndex == 2) {
                            colorIndex = 0;
                        }
                        total += run;
                        if (total == rowBuffer.remainder) {
                            break;
                        }
                        changeIndex++;
                    }
                }
            }
            // decodeRows continues from where the previous area stopped, and returns once the row
            // buffer reports that it has no room.
            current.decodeRows();
            // RegionCopier is run over a copy of the area through ArrayUtil.process and passes the
            // decoded pixels to the output visitor.
            CcittDecoder.StripProcessor.RegionCopier copier = new CcittDecoder.StripProcessor.RegionCopier(pixels, output, area.duplicate());
            ArrayUtil.process(area.duplicate().duplicate(), copier, 0, 0, 0);
        }

        /**
         * Group 3 decoder in which a tag bit after each EOL chooses, row by row, between
         * one-dimensional runs and two-dimensional coding against the previous row.
         */
        public static class Fax3TwoDimDecoder
            extends CcittDecoder.StripProcessor.RunLengthDecoder
        {
            public final CcittDecoder.StripProcessor.TwoDimRowDecoder twoDDecoder;
            /**
             * Run lengths of the previous row, used as the reference for two-dimensional rows.
             * Null right after a strip change.
             */
            public int[] refLine;
            /**
             * Mode chosen by the last tag bit. It stays in force for later calls until the next
             * aligned row start reads a new tag.
             */
            public boolean is1D;

            @Override
            public final void decodeRows()
            {
                for (;;)
                {
                    if (!rowBuffer.hasRoom()) {
                        break;
                    }
                    if (rowBuffer.isFull())
                    {
                        // history is taken before nextBlock so that the finished row becomes the
                        // reference. At a strip change it is dropped, so a two-dimensional row
                        // with no reference is reported as an error by decodeRow.
                        this.refLine = rowBuffer.history;
                        rowBuffer.nextBlock();
                        if (atLineEnd())
                        {
                            this.refLine = null;
                        }
                    }
                    if (rowBuffer.isAligned())
                    {
                        // Every aligned row start needs an EOL first. If the search fails, the
                        // error is reported and the loop starts over with the buffer checks.
                        SourceKey eol = readEol(bitReader).copy();
                        if (!eol.m_enabled)
                        {
                            reportError(eol.m_name);
                            continue;
                        }
                        // Any non-zero read status is reported as an error here, including
                        // statuses that decodeRuns treats as an end of row.
                        CacheKey tagBit = bitReader.readBits(1, true).copy();
                        if (tagBit.weight != 0)
                        {
                            reportError(tagBit.family);
                            continue;
                        }
                        // A set tag bit selects the one-dimensional run decoding for the row
                        this.is1D = (tagBit.size != 0);
                        bitReader.discard(1);
                        if (!this.is1D) {
                            // Only two-dimensional rows need the reference. setChanges also puts
                            // the coding and reference positions back to the row start.
                            twoDDecoder.setChanges(this.refLine);
                        }
                    }
                    // decodeRuns and decodeRow each return at the end of a row or after an error,
                    // and the loop then checks the buffer before the next row.
                    if (this.is1D) {
                        decodeRuns();
                        continue;
                    }
                    this.twoDDecoder.decodeRow();
                }
            }

            public Fax3TwoDimDecoder(int width, BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(width, bitReader, rowBuffer, options, region.duplicate());
                // The two-dimensional decoder shares this decoder's bit reader and row buffer, so
                // both modes write into the same rows.
                this.twoDDecoder = new CcittDecoder.StripProcessor.TwoDimRowDecoder(rowBuffer, width, bitReader, options);
            }
        }

        /**
         * Group 3 one-dimensional decoding: every aligned row start searches for an EOL and then
         * reads plain run codes.
         */
        public static class Fax3Decoder
            extends CcittDecoder.StripProcessor.RunLengthDecoder
        {
            @Override
            public void decodeRows()
            {
                for (;;)
                {
                    if (!rowBuffer.hasRoom()) {
                        break;
                    }
                    if (rowBuffer.isFull())
                    {
                        rowBuffer.nextBlock();
                        // The result is not needed here. atLineEnd is called for its effect of
                        // switching the reader's table at a strip change.
                        atLineEnd();
                    }
                    if (rowBuffer.isAligned())
                    {
                        SourceKey eol = readEol(bitReader).copy();
                        if (!eol.m_enabled)
                        {
                            reportError(eol.m_name);
                            continue;
                        }
                    }
                    decodeRuns();
                }
            }

            public Fax3Decoder(int width, BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(width, bitReader, rowBuffer, options, region.duplicate());
            }
        }

        /**
         * Group 4 decoder: every row is coded two-dimensionally against the row before it, with no
         * EOL search between rows.
         */
        public static class Fax4Decoder
            extends CcittDecoder.StripProcessor.EolAwareDecoder
        {
            public final CcittDecoder.StripProcessor.TwoDimRowDecoder rowDecoder;
            public final int width;

            public Fax4Decoder(int width, BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(bitReader, rowBuffer, options, region.duplicate());
                this.rowDecoder = new CcittDecoder.StripProcessor.TwoDimRowDecoder(rowBuffer, width, bitReader, options);
                // The first reference is {width, 0}, a single run covering the whole width, so the
                // first row is coded against a row of one colour.
                this.rowDecoder.setChanges(new int[] { width, 0 });
                this.width = width;
            }

            @Override
            public void decodeRows()
            {
                for (;;)
                {
                    if (!rowBuffer.hasRoom()) {
                        break;
                    }
                    if (rowBuffer.isFull())
                    {
                        // The finished row's history is captured before nextBlock, and it becomes
                        // the reference for the next row unless a strip change replaces it.
                        int[] reference = rowBuffer.history;
                        rowBuffer.nextBlock();
                        if (atLineEnd())
                        {
                            // A new strip starts from an empty reference row
                            reference = new int[] { this.width, 0 };
                        }
                        this.rowDecoder.setChanges(reference);
                    }
                    // No EOL is searched for between rows here; each row is decoded straight after
                    // the previous one.
                    this.rowDecoder.decodeRow();
                }
            }
        }

        /**
         * Decodes a row coded relative to a reference row given as alternating run lengths.
         * codingPos is the position reached in the row being decoded. refPos is the sum of the
         * reference runs consumed up to changeIndex.
         */
        public static class TwoDimRowDecoder
            extends CcittDecoder.StripProcessor.ScanlineDecoder
        {
            public final int width;
            public int codingPos;
            public int refPos;
            public int[] changes;
            public int changeIndex;

            public TwoDimRowDecoder(BlockEncoder rowBuffer, int width, BitReader bitReader, MapData options)
            {
                super(bitReader, rowBuffer, options);
                this.width = width;
            }

            /**
             * Must be called before each row. It sets the reference and puts the coding position,
             * reference position and index back to zero.
             */
            public void setChanges(int[] changes)
            {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPos = 0;
                this.codingPos = 0;
            }

            public void decodeRow()
            {
                // Reads 7 bits ahead, looks them up in the transition table and discards only the
                // entry's token length. The loop returns normally once codingPos reaches the
                // width. A read failure or a missing reference reports an error and forces
                // codingPos to the width so the row ends.
                CodeEntry[] entries = new CodeEntry[this.width * 2];
                String message;
                if (this.changes != null)
                {
                    int count = 0;
                    while (true)
                    {
                        if (this.codingPos >= this.width) {
                            return;
                        }
                        CacheKey bits = this.bitReader.readBits(7, true).copy();
                        if (bits.weight != 0)
                        {
                            message = bits.family;
                            break;
                        }
                        CodeEntry entry = CodeEntry.fromArray(DecodeTables.transitionTable, bits.size);
                        bitReader.discard(entry.tokenLength & 0xFF);
                        entries[count++] = entry;
                        switch (entry.kind)
                        {
                        case 1: 
                            // Pass mode needs two more reference runs. It moves refPos over both
                            // and extends the current run up to that point without advance(), so
                            // the colour stays the same. Example: changes {5, 3, ...}, refPos 0,
                            // codingPos 2 gives refPos 8 and a run of 6, leaving codingPos at 8.
                            if (this.changeIndex + 1 >= this.changes.length)
                            {
                                reportError("Cannot do pass. There is no more changes exist.");
                                this.codingPos = this.width;
                            }
                            else
                            {
                                this.refPos += this.changes[this.changeIndex++];
                                this.refPos += this.changes[this.changeIndex++];
                                int advance = this.refPos - this.codingPos;
                                rowBuffer.addRun(advance);
                                this.codingPos += advance;
                            }
                            break;
                        case 2: 
                        {
                            // Horizontal mode: two runs, the first one in the current colour
                            int color = rowBuffer.phase;
                            // Colour 0 is read with a 12-bit window and other colours with 13. The
                            // second run uses the opposite window because the first run flips the
                            // colour.
                            int firstLength = color != 0 ? 13 : 12;
                            int secondLength = color != 0 ? 12 : 13;
                            if (decodeHorizontal(firstLength) && decodeHorizontal(secondLength))
                            {
                                // After both runs, reference pairs that end at or before the new
                                // coding position are skipped, so refPos stays ahead of codingPos.
                                while ((this.changeIndex < this.changes.length - 1) && (this.refPos + this.changes[this.changeIndex] <= this.codingPos))
                                {
                                    this.refPos += this.changes[this.changeIndex++];
                                    this.refPos += this.changes[this.changeIndex++];
                                }
                            }
                            break;
                        }
                        // Kind 3 is vertical with no offset; kinds 4 and 5 add or subtract the
                        // entry's count.
                        case 3: 
                            decodeVertical(0);
                            break;
                        case 4: 
                            decodeVertical(entry.count);
                            break;
                        case 5: 
                            decodeVertical(-entry.count);
                            break;
                        // Kind 12 closes the row by filling from codingPos to the width with one
                        // run.
                        case 12: 
                            int rest = this.width - this.codingPos;
                            if (rest > 0)
                            {
                                rowBuffer.addRun(rest);
                                this.codingPos += rest;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
                else
                {
                    message = "Cannot perform 2d decoding. Missing changes from previous row.";
                }
                reportError(message);
                this.codingPos = this.width;
            }

            /**
             * Finds the reference change after codingPos, shifts it by offset and ends the current
             * run there. advance() then switches the colour.
             */
            public final void decodeVertical(int offset)
            {
                int position = this.refPos;
                // position is the end of the next reference run. At the row start it is used
                // unchanged, unless the offset would move it below zero.
                if (this.changeIndex < this.changes.length) {
                    position += this.changes[this.changeIndex];
                }
                if ((this.codingPos > 0) || (position + offset < 0))
                {
                    // Whole pairs of reference runs are added until position lies past codingPos
                    // both before and after the offset. Example: refPos 0, changes {4, 2, 6, ...},
                    // codingPos 5, offset -1. Since 4 is not past 5, the 2 and the 6 are added,
                    // giving 12, a target of 11 and a run of 6.
                    for (int j = 1; this.changeIndex + j + 1 < this.changes.length; j += 2)
                    {
                        if ((position > this.codingPos) && (position + offset > this.codingPos)) {
                            break;
                        }
                        position += this.changes[this.changeIndex + j];
                        position += this.changes[this.changeIndex + j + 1];
                    }
                }
                int target = position + offset;
                int advance = target - this.codingPos;
                String message;
                // A run of zero or less is accepted only while no reference change has been
                // consumed, which allows an empty first run at the start of a row.
                if ((advance <= 0) && (this.changeIndex > 0))
                {
                    message = "Vertical code is incorrect.";
                }
                else
                {
                    rowBuffer.addRun(advance);
                    rowBuffer.advance();
                    this.codingPos = target;
                    // When the target is at or past refPos, one reference run is consumed,
                    // followed by any pairs ending at or before codingPos. Otherwise the last
                    // consumed run is given back, so refPos moves behind the target again.
                    if (this.refPos <= target)
                    {
                        if (this.changeIndex < this.changes.length)
                        {
                            this.refPos += this.changes[this.changeIndex++];
                            while ((this.refPos < this.width) && (this.changeIndex < this.changes.length - 1) && (this.refPos + this.changes[this.changeIndex] <= this.codingPos))
                            {
                                this.refPos += this.changes[this.changeIndex++];
                                this.refPos += this.changes[this.changeIndex++];
                            }
                        }
                        return;
                    }
                    if (this.changeIndex != 0)
                    {
                        this.refPos -= this.changes[--this.changeIndex];
                        return;
                    }
                    message = "Cannot adjust reference position backwards. No more changes exist.";
                }
                reportError(message);
                this.codingPos = this.width;
            }

            /**
             * Reads one run. Codes of kinds 9 to 11 are summed until a kind 7 or 8 code closes the
             * run; the total is then written as a single run and the colour switches. Returns
             * false if an error or an EOL ended the row instead.
             */
            public final boolean decodeHorizontal(int codeLength)
            {
                int[] table = MergedTables.concatenatedTable();
                // Phase 1 reads from the packed table and any other phase from the merged one. The
                // window length comes from the caller.
                if (rowBuffer.phase == 1) {
                    table = PackedTables.packedTable;
                }
                boolean done = false;
                boolean result = true;
                int runLength = 0;
                while (!done)
                {
                    CacheKey bits = this.bitReader.readBits(codeLength, true).copy();
                    int code = bits.size;
                    // A code of zero or less counts as a read failure, the same as any non-zero
                    // status.
                    if ((code <= 0) || (bits.weight != 0))
                    {
                        reportError(bits.family);
                        this.codingPos = this.width;
                        return false;
                    }
                    CodeEntry entry = CodeEntry.fromArray(table, code);
                    this.bitReader.discard(entry.tokenLength & 0xFF);
                    switch (entry.kind)
                    {
                    case 0: 
                    case 12: 
                        reportError("EOL has been found");
                        this.codingPos = this.width;
                        done = true;
                        result = false;
                        break;
                    case 7: 
                    case 8: 
                        runLength += entry.count;
                        rowBuffer.addRun(runLength);
                        rowBuffer.advance();
                        this.codingPos += runLength;
                        done = true;
                        break;
                    case 9: 
                    case 10: 
                    case 11: 
                        runLength += entry.count;
                        break;
                    default:
                        break;
                    }
                }
                return result;
            }
        }

        /**
         * Compression 2: rows of one-dimensional runs with no EOL codes. Between rows, bitCount &
         * 7 bits are dropped; for example, a bitCount of 13 drops 5 bits.
         */
        public static class RleDecoder
            extends CcittDecoder.StripProcessor.RunLengthDecoder
        {
            @Override
            public void decodeRows()
            {
                for (;;)
                {
                    if (!rowBuffer.hasRoom()) {
                        break;
                    }
                    if (rowBuffer.isFull())
                    {
                        rowBuffer.nextBlock();
                        atLineEnd();
                        // Drop the leftover bits of a partly read byte
                        this.bitReader.discard(this.bitReader.bitCount & 0x7);
                    }
                    decodeRuns();
                }
            }

            public RleDecoder(int width, BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(width, bitReader, rowBuffer, options, region.duplicate());
            }
        }

        /**
         * Shared one-dimensional run decoding. It reads codes for the current colour until the row
         * width is reached or an end code appears, writing one run per closed length.
         */
        public abstract static class RunLengthDecoder
            extends CcittDecoder.StripProcessor.EolAwareDecoder
        {
            public final int width;
            /**
             * Length from kind 9 to 11 codes not yet closed by a kind 7 or 8 code. It is kept
             * across calls until a closing code uses it.
             */
            public int pendingRun;
            /**
             * Position reached in the current row. It is reset to 0 when the buffer is aligned,
             * otherwise the row continues from the previous call.
             */
            public int position;

            public void decodeRuns()
            {
                if (rowBuffer.isAligned()) {
                    position = 0;
                }
                int color = rowBuffer.phase;
                boolean rowOpen = true;
                boolean completed = false;
                while (true)
                {
                    // The loop ends normally once the width is reached or an end code was read.
                    // Any shortfall is then filled with one run, written without advance().
                    if ((position >= width) || !rowOpen)
                    {
                        completed = true;
                        break;
                    }
                    // Colour 0 reads 12 bits from the merged table; other colours read 13 bits
                    // from the packed table.
                    int[] table = PackedTables.packedTable;
                    int codeLength = 13;
                    if (color == 0)
                    {
                        table = MergedTables.concatenatedTable();
                        codeLength = 12;
                    }
                    CacheKey bits = this.bitReader.readBits(codeLength, true).copy();
                    // Status 2 is a read error. After it is reported the row counts as read, and
                    // the padding run is skipped.
                    if (bits.weight == 2)
                    {
                        reportError(bits.family);
                        this.position = this.width;
                        break;
                    }
                    CodeEntry entry;
                    if (bits.weight == 0)
                    {
                        entry = CodeEntry.fromArray(table, bits.size);
                    }
                    else
                    {
                        // Any other read status ends the row like an EOL code
                        SourceKey endKey = new SourceKey();
                        endKey.m_enabled = true;
                        endKey.m_name = null;
                        entry = new CodeEntry((byte)12, (byte)0, 0, endKey.copy());
                    }
                    bitReader.discard(entry.tokenLength & 0xFF);
                    switch (entry.kind)
                    {
                    case 12: 
                        rowOpen = false;
                        break;
                    case 7: 
                    case 8: 
                        // Example: a kind 9 code of 64 followed by a kind 7 code of 5 writes a
                        // single run of 69, then takes the new colour from the buffer's phase.
                        int run = pendingRun + entry.count;
                        position += run;
                        pendingRun = 0;
                        rowBuffer.addRun(run);
                        rowBuffer.advance();
                        color = rowBuffer.phase;
                        break;
                    case 9: 
                    case 10: 
                    case 11: 
                        pendingRun += entry.count;
                        break;
                    default:
                        break;
                    }
                }
                if (completed)
                {
                    int rest = width - position;
                    if (rest > 0) {
                        rowBuffer.addRun(rest);
                    }
                }
            }

            public RunLengthDecoder(int width, BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(bitReader, rowBuffer, options, region.duplicate());
                this.width = width;
            }
        }

        /**
         * Adds strip-change detection and EOL scanning to the shared decoder state. rowCount is
         * the x of the region given at construction.
         */
        public abstract static class EolAwareDecoder
            extends CcittDecoder.StripProcessor.ScanlineDecoder
        {
            public final int rowCount;
            public boolean lastRow;

            /**
             * Only when lastRow is set, the reader's symbol for the current table's offset is
             * compared with the buffer's row index. On a match the reader switches to the table
             * for that index and true is returned, so callers can reset their reference row.
             */
            public boolean atLineEnd()
            {
                if (this.lastRow)
                {
                    BitReader reader = this.bitReader;
                    OffsetTable table = reader.table;
                    int tableIndex = reader.tableIndex;
                    int symbol = reader.symbolFor(table.offsets[tableIndex]);
                    int index = rowBuffer.index;
                    if (symbol == index)
                    {
                        this.bitReader.selectTable(index);
                        return true;
                    }
                }
                return false;
            }

            /**
             * Skips single bits until the next 11 bits are all zero, drops further all-zero bytes,
             * then discards bits up to and including the first 1. Example: for 0000 0000 0001, 8
             * zeros are dropped as a byte, then 0, 0, 0 and the 1, making 12 bits in all.
             */
            public static SourceKey readEol(BitReader reader)
            {
                SourceKey result = new SourceKey();
                result.m_enabled = true;
                boolean zerosFound = false;
                while (true)
                {
                    // readBits is used here only for its status, and bits are consumed through
                    // peek and discard. Status 2 disables the result and stores the error text;
                    // any other non-zero status stops the scan with the result still enabled.
                    CacheKey bits = reader.readBits(11, false).copy();
                    if (bits.weight == 2)
                    {
                        result.m_name = bits.family;
                        result.m_enabled = false;
                        break;
                    }
                    if (bits.weight != 0) {
                        break;
                    }
                    if (reader.peek(11) == 0)
                    {
                        zerosFound = true;
                        break;
                    }
                    reader.discard(1);
                }
                if (zerosFound)
                {
                    boolean oneFound = false;
                    while (true)
                    {
                        CacheKey bits = reader.readBits(8, false).copy();
                        if (bits.weight == 2)
                        {
                            result.m_name = bits.family;
                            result.m_enabled = false;
                            break;
                        }
                        if (bits.weight != 0) {
                            break;
                        }
                        if (reader.peek(8) != 0)
                        {
                            oneFound = true;
                            break;
                        }
                        reader.discard(8);
                    }
                    if (oneFound)
                    {
                        int bit;
                        do
                        {
                            bit = reader.peek(1);
                            reader.discard(1);
                        } while (bit == 0);
                    }
                }
                return result;
            }

            public EolAwareDecoder(BitReader bitReader, BlockEncoder rowBuffer, MapData options, IntRectangle region)
            {
                super(bitReader, rowBuffer, options);
                // Stores the x of the region, which onNode compares with each area's x to set
                // lastRow.
                this.rowCount = region.x;
            }

            public abstract void decodeRows();
        }

        /**
         * State shared by all row decoders: the bit reader, the row buffer being written, and the
         * policy reportError follows.
         */
        public abstract static class ScanlineDecoder
        {
            public final BitReader bitReader;
            public final BlockEncoder rowBuffer;
            /**
             * Error policy: 0 throws, while 1 and 2 reset the row buffer using fillValue. The
             * constructor sets 0 when options are given, and fillValue then comes from
             * options.mode.
             */
            public int errorMode;
            public int fillValue;

            public ScanlineDecoder(BitReader bitReader, BlockEncoder rowBuffer, MapData options)
            {
                this.bitReader = bitReader;
                this.rowBuffer = rowBuffer;
                if (options != null)
                {
                    this.errorMode = 0;
                    this.fillValue = options.mode;
                }
            }

            /**
             * Mode 2 resets the buffer at the row after the current one, and mode 1 at the row the
             * reader maps the current index to. Any other mode throws, naming the reader's table
             * index. Callers then move their position to the width so the current row ends.
             */
            public void reportError(String details)
            {
                if (errorMode == 2)
                {
                    rowBuffer.reset(rowBuffer.index + 1, fillValue);
                }
                else if (errorMode == 1)
                {
                    int index = bitReader.symbolFor(rowBuffer.index);
                    rowBuffer.reset(index, fillValue);
                }
                else
                {
                    throw new BadImageFormatException(StringUtils.concatStrings("Cannot decode strip ", ValueConverter.formatIntWithDefaults(bitReader.tableIndex), ". Details: ", details));
                }
            }
        }

        /**
         * Passes the pixels of one decoded area to the sink. The whole array is passed when the
         * area equals bufferRect; otherwise a copy of the sub-rectangle is made.
         */
        public static class RegionCopier
            implements NodeListener
        {
            public final IntRectangle bufferRect = new IntRectangle();
            public final SplitVisitor sink;
            public final int[] data;

            @Override
            public void onNode(IntRectangle area)
            {
                if (IntRectangle.equalRects(area, this.bufferRect))
                {
                    this.sink.visit(area.duplicate(), this.data, area.getLocation().duplicate(), new IntPoint(area.getRight(), area.getBottom()));
                }
                else
                {
                    int width = area.width;
                    int size = area.height * width;
                    int[] pixels = new int[size];
                    // Rows are counted from bufferRect's top, with bufferRect's width as the
                    // stride. Example: bufferRect x 0, y 10, width 100 and an area at x 20, y 12,
                    // width 30, height 2 copy data[220..249] and data[320..349].
                    int row = area.y - this.bufferRect.y;
                    int stride = this.bufferRect.width;
                    // An area spanning bufferRect's full width is contiguous in data, so a single
                    // copy from its first row is enough.
                    if ((area.x == this.bufferRect.x) && (area.getRight() == this.bufferRect.getRight()))
                    {
                        System.arraycopy(this.data, row * stride, pixels, 0, size);
                    }
                    else
                    {
                        int offset = area.x - this.bufferRect.x;
                        int height = area.height;
                        for (int i = 0; i < height; i++)
                        {
                            System.arraycopy(this.data, row * stride + offset, pixels, i * width, width);
                            row++;
                        }
                    }
                    this.sink.visit(area.duplicate(), pixels, area.getLocation().duplicate(), new IntPoint(area.getRight(), area.getBottom()));
                }
            }

            public RegionCopier(int[] data, SplitVisitor sink, IntRectangle region)
            {
                this.sink = sink;
                this.data = data;
                // The rectangle is copied into the field, so later changes to the caller's
                // rectangle do not affect which areas match.
                region.copyTo(this.bufferRect);
            }
        }
    }
}
