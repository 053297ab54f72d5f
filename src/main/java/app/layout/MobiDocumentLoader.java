/*
 * Converts a MOBI e-book stream into the callback Document. refresh does all of the work, in
 * order. It reads the database header and record offset table, then record 0's compression header,
 * MOBI header and optional EXTH block. It decompresses the text records into one byte buffer,
 * rewrites empty and filepos anchors, and loads the result as HTML through HtmlDocumentBuilder.
 * Finally it inserts a cover image and sets author and subject from EXTH entries, with context
 * carrying every parsed table between these steps.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.ItemList;
import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StreamReader;
import app.codec2.StringUtils2;
import com.aspose.words.UnsupportedFileFormatException;

public final class MobiDocumentLoader implements SdtSession
{
    public Document callback;
    public ByteStream2 input;
    public GlyphTableReader context;

    public MobiDocumentLoader(ByteStream2 stream, Document doc)
    {
        this.input = stream;
        this.callback = doc;
    }

    @Override
    public final boolean isEnabled()
    {
        return false;
    }

    @Override
    public final ByteStream2 getNodeRange()
    {
        return null;
    }

    @Override
    public final void refresh() throws Exception
    {
        // The header reader reads the database type from the start of the stream; only BOOKMOBI is
        // accepted below.
        context = new GlyphTableReader(input);
        context.locaTable = new MobiHeaderReader();
        context.locaTable.readHeader(context.reader);

        MobiHeaderReader locaTable = context.locaTable;
        final StreamReader reader = context.reader;

        if (!"BOOKMOBI".equals(locaTable.type))
        {
            throw new IllegalStateException(StringUtils2.format("Unknown MOBI file format '{0}'.", locaTable.type));
        }

        // Two 32-bit fields before the record count are skipped.
        reader.readUInt32();
        reader.readUInt32();
        // The record count is an unsigned 16-bit value, so 0xFFFF reads as 65535 rather than -1.
        final int recordCount = reader.readShort() & 0xFFFF;
        locaTable.recordOffsets = new int[recordCount];

        // Each table entry is 8 bytes: the record offset, which is kept, and a second 32-bit
        // value, which is skipped.
        for (int i = 0; i < locaTable.recordOffsets.length; i++)
        {
            locaTable.recordOffsets[i] = reader.readUInt32();
            reader.readUInt32();
        }

        // An empty table is rejected because record 0 holds all the headers.
        if (recordCount < 1)
        {
            throw new IllegalStateException("MOBI file contains no records.");
        }

        // Skips two bytes after the table, then jumps to record 0. The offset is masked to read it
        // as unsigned, since offsets are stored in int.
        reader.source.source.setPosition(reader.source.source.getPosition() + 2L);
        ByteStream2 reader6 = context.reader.source.source;
        long offset = locaTable.recordOffsets[0] & 0xFFFFFFFFL;
        reader6.setPosition(offset);

        context.headTable = new CellSpan();
        CellSpan headTable = context.headTable;

        // row holds the compression kind that picks the text decoding branch later: 1 is raw, 2 is
        // PalmDOC and 0x4448 is rejected.
        headTable.row = reader.readShort() & 0xFFFF;
        reader.source.source.setPosition(reader.source.source.getPosition() + 2L);
        reader.readUInt32();
        // rowSpan is the text record count and columnSpan the per-record buffer size; both are
        // masked to unsigned 16 bits where they are used.
        headTable.rowSpan = reader.readShort();
        headTable.columnSpan = reader.readShort();
        // column is the encryption kind; values 1 and 2 are rejected with
        // UnsupportedFileFormatException.
        headTable.column = reader.readShort() & 0xFFFF;
        reader.source.source.setPosition(reader.source.source.getPosition() + 2L);

        if (context.headTable.column == 1)
        {
            throw new UnsupportedFileFormatException("Old MobiPocket encryption is not yet supported.");
        }
        if (context.headTable.column == 2)
        {
            throw new UnsupportedFileFormatException("MobiPocket encryption is not yet supported.");
        }

        context.tableRecord = new SectionMargins();

        // streamOffset is 16 bytes past the start of record 0 (2+2+4+2+2+2+2 bytes just read). It
        // is the base for the header length and title offset below.
        long streamOffset = reader.source.source.getPosition();
        final int headerId = reader.readUInt32();
        // The MOBI header must start with this fixed identifier; otherwise parsing stops.
        if (headerId != 1297039945)
        {
            final String message = "Expected MOBI header here but got something else.";
            throw new IllegalStateException(message);
        }
        else
        {
            final SectionMargins tableRecord = context.tableRecord;
            // bottom is the header length, used at the end of this block to jump past the header.
            tableRecord.bottom = reader.readUInt32();
            reader.readUInt32();
            // top is the code page used to decode and later re-encode the text.
            tableRecord.top = reader.readUInt32();
            reader.readUInt32();
            reader.readUInt32();

            // Skips 40 bytes of header fields that are not read.
            offset = reader.source.source.getPosition() + 40;
            reader.source.source.setPosition(offset);

            reader.readUInt32();
            tableRecord.left = reader.readUInt32();
            tableRecord.right = reader.readUInt32();

            // left is measured from the start of record 0, so streamOffset + left - 16 is the
            // absolute title position. For example, record 0 at 1000 gives streamOffset 1016, and
            // left 200 gives 1200.
            final long num9 = (tableRecord.left & 0xFFFFFFFFL) + streamOffset;

            // The position is saved and restored around the title read so header parsing resumes
            // where it stopped.
            long tempPos = reader.source.source.getPosition();
            offset = num9 - 16;
            reader.source.source.setPosition(offset);

            long len = tableRecord.right & 0xFFFFFFFFL;
            // right is the title length; checkRemaining rejects a length past the end of the file
            // before readBytes allocates.
            checkRemaining(reader.source.source, len);
            byte[] value = reader.readBytes((int) len);
            final TextCodec pageLatin = TextCodec.getAscii();
            pageLatin.decodeOrNull(value);

            reader.source.source.setPosition(tempPos);

            reader.readUInt32();
            reader.readUInt32();
            reader.readUInt32();
            reader.readUInt32();

            tableRecord.header = reader.readUInt32();

            tempPos = reader.source.source.getPosition() + 16;
            reader.source.source.setPosition(tempPos);

            // Bit 64 of this flags word says whether an EXTH block follows the header.
            tableRecord.titlePage = 64 == (reader.readUInt32() & 0xFFFFFFFFL & 64);

            // These three skips move 36, 16 and 56 bytes, 108 in all, to reach the trailing-entry
            // flags.
            tempPos = reader.source.source.getPosition() + 36;
            reader.source.source.setPosition(tempPos);

            tempPos = reader.source.source.getPosition() + 16;
            reader.source.source.setPosition(tempPos);

            tempPos = reader.source.source.getPosition() + 56;
            reader.source.source.setPosition(tempPos);

            // footer holds the trailing-entry flags that each text record is trimmed by below.
            tableRecord.footer = reader.readUInt32();

            reader.readUInt32();
            // Jumps to the end of the MOBI header, where the EXTH block starts if the flag above
            // is set.
            reader.source.source.setPosition(streamOffset + (tableRecord.bottom & 0xFFFFFFFFL));
        }

        if (context.tableRecord.titlePage)
        {
            context.glyphTable = new FdHolder();
            // The EXTH block must start with its own fixed identifier.
            if (reader.readUInt32() != 1163416648)
            {
                final String message = "Expected EXTH header here but got something else.";
                throw new IllegalStateException(message);
            }
            else
            {
                reader.readUInt32();
                final int entryCount = reader.readInt();

                final ByteStream2 exthStream = reader.source.source;
                // Each entry takes at least 8 bytes. A count above the remaining bytes divided by
                // 8, or a negative count, cannot fit and is rejected before the array is
                // allocated.
                if (entryCount < 0 || entryCount > (exthStream.getLength() - exthStream.getPosition()) / 8)
                {
                    throw new IllegalStateException("Invalid EXTH entry count.");
                }

                context.glyphTable.entries = new ImagePart[entryCount];

                for (int i = 0; i < entryCount; ++i)
                {
                    ImagePart imagePart = new ImagePart();

                    // width holds the entry type and height its total length, which includes the
                    // 8-byte type and length fields. For example, a length of 12 leaves 4 data
                    // bytes, while a length below 8 gives a negative size that checkRemaining
                    // rejects.
                    imagePart.width = (int) (reader.readUInt32() & 0xFFFFFFFFL);
                    imagePart.height = reader.readUInt32();
                    final long dataLength = (imagePart.height & 0xFFFFFFFFL) - 8;
                    checkRemaining(reader.source.source, dataLength);
                    imagePart.data = reader.readBytes((int) dataLength);

                    context.glyphTable.entries[i] = imagePart;

                }
            }
        }

        // buffer holds one raw record, capped at columnSpan bytes. normalized starts at the same
        // size and is replaced when a record decodes to more.
        byte[] buffer = new byte[context.headTable.columnSpan & 0xFFFF];
        byte[] normalized = new byte[context.headTable.columnSpan & 0xFFFF];
        context.glyphCache = new ByteBuffer2(0);
        ByteBuffer2 outputStream = context.glyphCache;

        final int textRecordCount = context.headTable.rowSpan & 0xFFFF;

        // The loop reads offset j+1 to find the end of text record j, so textRecordCount+1 must be
        // a valid index. For example, with 5 offsets, 4 text records would need offset 5 and are
        // rejected.
        if (textRecordCount + 1 >= locaTable.recordOffsets.length)
        {
            throw new IllegalStateException("MOBI text record count exceeds the record table.");
        }

        // Record 0 holds the headers, so text records are 1 through textRecordCount.
        for (int j = 1; j < textRecordCount + 1; j++)
        {
            reader.source.source.setPosition(locaTable.recordOffsets[j] & 0xFFFFFFFFL);
            // Each record's length is the gap to the next offset, capped at the buffer size. read
            // may return fewer bytes, and its count is what is used.
            final int lengthu = (int) ((locaTable.recordOffsets[j + 1] & 0xFFFFFFFFL)
                    - (locaTable.recordOffsets[j] & 0xFFFFFFFFL));
            int recordLength = (int) Math.min(lengthu & 0xFFFFFFFFL, buffer.length);

            recordLength = reader.source.source.read(buffer, 0, recordLength);

            // drop the trailing entries flagged in the header from the end of the record
            for (int x = 0x8000; x != 0; x >>= 1)
            {
                // Flag bits are tested from 0x8000 down to 1, so trailing entries are removed from
                // the end in that order.
                if ((x & (context.tableRecord.footer & 0xFFFFFFFFL)) != 0L)
                {
                    int trailingSize;
                    if (x != 1)
                    {
                        long x3 = 0L;
                        // For bits other than 1, the entry size is read backwards from the record
                        // end, 7 bits per byte with the last byte lowest. Reading stops after a
                        // byte whose 0x80 bit is set; for example, trailing bytes 0x82 0x05 give 5
                        // + (2 << 7) = 261.
                        for (int count = recordLength - 1, k = 0; count >= 0; --count)
                        {
                            x3 += (long) ((buffer[count] & 0xFF & 0x7f) << (k * 7));
                            if ((buffer[count] & 0xFF & 0x80) != 0)
                            {
                                break;
                            }
                            ++k;
                        }
                        trailingSize = (int) x3;
                    }
                    else
                    {
                        // Bit 1 removes the last byte itself plus as many bytes as its low two
                        // bits give; for example, a last byte of 0x03 removes 4 bytes.
                        if (recordLength < 1)
                        {
                            throw new IllegalStateException("Invalid MOBI record trailing entries.");
                        }
                        --recordLength;
                        trailingSize = buffer[recordLength] & 0xFF & 0x3;
                    }

                    recordLength -= trailingSize;
                    // A size larger than what is left of the record is rejected instead of
                    // trimming below zero.
                    if (recordLength < 0)
                    {
                        throw new IllegalStateException("Invalid MOBI record trailing entries.");
                    }
                }
            }

            // Compression values other than 1, 2 and 0x4448 append nothing for the record.
            switch (context.headTable.row)
            {
                case 0x4448:
                    throw new IllegalStateException("Huffman compression is not yet supported.");
                case 2:
                    // PalmDOC: the first pass measures the decoded size, the second pass decodes
                    int srcLen = 0, dstLen = 0;
                    // This pass only counts output bytes and checks that literal runs and pairs
                    // stay inside the record, so the second pass can read the source without its
                    // own bounds checks.
                    while (srcLen < recordLength)
                    {
                        int nextSrc = (int) ((srcLen + 1) & 4294967295L);
                        int code = 0;

                        if (buffer[srcLen] == 0)
                        {
                            ++dstLen;
                            srcLen = nextSrc;
                        }
                        else
                        {
                            code = buffer[srcLen] & 0xFF;

                            // Codes 1 to 8 copy that many literal bytes that follow the code.
                            if (code > 0 && code <= 0x8)
                            {
                                if (nextSrc + code > recordLength)
                                {
                                    throw new IllegalStateException("Invalid PalmDOC compressed data.");
                                }
                                for (int l = 0; l < code; ++l)
                                {
                                    ++dstLen;
                                    ++nextSrc;
                                }

                                srcLen = nextSrc;

                            }
                            else if (code >= 9 && code <= 0x7f)
                            {
                                // Codes 9 to 0x7f each stand for one literal byte, as does a zero
                                // byte.
                                ++dstLen;
                                srcLen = nextSrc;
                            }
                            else
                            {
                                // Codes 0x80 to 0xbf start a two-byte back-reference whose length
                                // is the low 3 bits of the pair plus 3.
                                if (code >= 0x80 && code <= 0xbf)
                                {
                                    if (nextSrc >= recordLength)
                                    {
                                        throw new IllegalStateException("Invalid PalmDOC compressed data.");
                                    }
                                    int pair = (int) (buffer[nextSrc] & 0xFF & 0xFFFFFFFFL);
                                    ++nextSrc;
                                    pair = (int) (((code & 0x3f) << 8 & 0xFFFFFFFFL | pair) & 0xFFFFFFFFL);
                                    int copyLength = (int) ((pair & 0x7) + 3L & 0xFFFFFFFFL);

                                    dstLen = (int) (dstLen + copyLength & 0xFFFFFFFFL);
                                    srcLen = nextSrc;

                                }
                                else
                                {
                                    // Codes 0xc0 to 0xff expand to two output bytes.
                                    if (code >= 0xc0 && code <= 0xff)
                                    {
                                        dstLen += 2;
                                    }
                                    srcLen = nextSrc;
                                }
                            }
                        }
                    }

                    // normalized grows only when this record's decoded size exceeds it; otherwise
                    // it is reused.
                    if (dstLen > normalized.length)
                    {
                        normalized = new byte[dstLen];
                    }

                    int srcLen2 = 0, dstLen2 = 0;

                    while (srcLen2 < recordLength)
                    {
                        int nextSrc = (int) ((srcLen2 + 1) & 0xFFFFFFFFL);
                        int code = 0;

                        if ((int) buffer[srcLen2] == 0)
                        {
                            normalized[dstLen2] = buffer[srcLen2];
                            ++dstLen2;
                            srcLen2 = nextSrc;
                        }
                        else
                        {
                            code = buffer[srcLen2] & 0xFF;
                            if (code > 0 && code <= 0x8)
                            {
                                for (int l = 0; l < code; ++l)
                                {
                                    normalized[dstLen2] = buffer[nextSrc];
                                    ++dstLen2;
                                    ++nextSrc;
                                }

                                srcLen2 = nextSrc;

                            }
                            else if (code >= 9 && code <= 0x7f)
                            {
                                normalized[dstLen2] = buffer[srcLen2];
                                dstLen2 += 1;
                                srcLen2 = nextSrc;

                            }
                            else
                            {
                                if (code >= 0x80 && code <= 0xbf)
                                {
                                    int pair = (int) (buffer[nextSrc] & 0xFF & 0xFFFFFFFFL);
                                    ++nextSrc;
                                    // The 14-bit pair packs the distance in bits 3 to 13 and the
                                    // length in bits 0 to 2. For example, bytes 0x80 0x1A give
                                    // pair 26, distance 3 and length 5.
                                    pair = (int) (((code & 0x3f) << 8 & 0xFFFFFFFFL | pair) & 0xFFFFFFFFL);

                                    int distance = (int) (((pair & 0x3ff8) >> 3 & 0xFFFFFFFFL));
                                    int copyLength = (int) (((pair & 0x7) + 3) & 0xFFFFFFFFL);
                                    // A distance reaching past the start of the output is clamped
                                    // to 0. Copying byte by byte lets an overlapping reference
                                    // repeat recent output; for example, distance 1 with length 4
                                    // repeats one byte four times.
                                    int copyFrom = (int) (Math.max(dstLen2 - distance, 0) & 0xFFFFFFFFL);

                                    for (int l = 0; l < copyLength; ++l)
                                    {
                                        normalized[dstLen2] = normalized[copyFrom];
                                        ++dstLen2;
                                        ++copyFrom;
                                    }

                                    srcLen2 = nextSrc;
                                }
                                else if (code >= 0xc0 && code <= 0xff)
                                {
                                    // A space is written, then the code with its top bit cleared;
                                    // for example, 0xc1 gives 0x20 then 0x41.
                                    normalized[dstLen2] = 0x20;
                                    ++dstLen2;
                                    normalized[dstLen2] = (byte) (code ^ 0x80);
                                    ++dstLen2;
                                    srcLen2 = nextSrc;

                                }
                                else
                                    srcLen2 = nextSrc;
                            }
                        }
                    }
                    // dstLen from the first pass matches the count the second pass writes, so only
                    // decoded bytes are appended.
                    outputStream.write(normalized, 0, dstLen);
                    break;
                case 1:
                    // Uncompressed records are appended as read, after their trailing entries are
                    // trimmed.
                    outputStream.write(buffer, 0, recordLength);
                    break;
            }
        }

        final int lastTextRecord = context.headTable.rowSpan & 0xFFFF;
        // The pre-increment makes the first record inspected lastTextRecord + 2. The leading
        // 32-bit tag of each later record is read.
        int recordIndex = lastTextRecord + 1;

        while (++recordIndex < locaTable.recordOffsets.length)
        {
            reader.source.source.setPosition(locaTable.recordOffsets[recordIndex] & 0xFFFFFFFFL);
            int recordTag = (int) (reader.readUInt32() & 0xFFFFFFFFL);
            if (recordTag != 1179404627 && recordTag != 1178814803 && recordTag != 1229866072 &&
                    recordTag != -376566518)
            {
                byte[] data = ByteUtil.getBytes(recordTag);
                app.layout.codec2.ArrayUtil.reverseBytes(data, 0, 4);
            }
        }

        // The whole text is decoded with the code page from the MOBI header.
        final TextCodec codePage = TextCodec.forCodePage((int) (context.tableRecord.top & 0xFFFFFFFFL));
        final String decodedText = codePage.decodeOrNull(context.glyphCache.toByteArray());

        StringBuilder builder = new StringBuilder(decodedText);
        NameMatcher regex = new NameMatcher("<a></a>", 32);
        ItemList collection = regex.findAll(decodedText);

        // Matches are replaced from last to first, so each longer replacement does not shift the
        // start offsets of matches still to be handled. Each empty anchor gets an id of its start
        // offset in 10 digits; for example, 42 becomes 0000000042.
        for (int index = collection.getCount() - 1; index >= 0; --index)
        {
            RegexMatcher match = collection.getEntry(index);
            builder.delete(match.start(), match.start() + match.length());
            builder.insert(match.start(), StringUtils2
                    .format("<a id=\"{0:D10}\"></a>", match.start()));
        }

        // filepos attributes are rewritten as href=# fragment links.
        ChartXmlWriter.replaceAll(builder, "<a filepos=", "<a href=#");

        String builderContent = builder.toString();
        // The edited text is encoded back with the same code page and rewound so the HTML loader
        // reads it from the start.
        context.glyphCache = new ByteBuffer2(codePage.encode3(builderContent),
                true);
        context.glyphCache.setPosition(0L);

        // The fetcher gets this loader and the target document's settings. The converter then
        // builds into callback through a new DocumentBuilder.
        ResourceFetcher resourceFetcher = new ResourceFetcher(this,
                callback.settings);

        HtmlDocumentBuilder converter = new HtmlDocumentBuilder(new FrameSettings(),
                50, resourceFetcher);

        converter.loadDocument(context.glyphCache,
                TextCodec.forCodePage((int)(context.tableRecord.top & 0xFFFFFFFFL)),
                new DocumentBuilder(callback));

        // Without an EXTH block there are no entries, and both loops below do nothing.
        ImagePart[] parts = context.glyphTable != null ? context.glyphTable.entries : new ImagePart[0];

        for (ImagePart part : parts)
        {
            switch (part.width)
            {
                case 201:
                    DocumentBuilder builder2 = new DocumentBuilder(
                            callback);

                    byte[] bytes = part.data;
                    // Type 201 data starts with a big-endian record index that is increased by
                    // one; for example, 00 00 00 05 reads record 6. readGlyphData turns that
                    // record into the inserted cover image, which is followed by a break.
                    final int coverRecord = ((bytes[0] & 0xFF) << 24 | ((bytes[3] & 0xFF) | ((bytes[2] & 0xFF) << 8) |
                            ((bytes[1] & 0xFF) << 16))) + 1;

                    builder2.insertImage(context.readGlyphData(coverRecord));
                    builder2.insertBreak(1, true);
                    break;
                default:
                    break;
            }
        }

        StringBuilder thumbnailBuilder = null;
        parts = context.glyphTable != null ? context.glyphTable.entries : new ImagePart[0];

        for (ImagePart part : parts)
        {
            switch (part.width)
            {
                // Each type 100 entry is decoded as UTF-8 and passed to setAuthor, one call per
                // entry.
                case 100:
                    TextCodec utf8 = TextCodec.getUtf8();
                    String value = utf8.decodeOrNull(part.data);
                    callback.customProperties.setAuthor(value);
                    break;
                // Type 105 entries are joined in order, separated by ControlChars2.newlineChar
                // when that is not null; entries that decode to null are left out. The joined text
                // becomes the subject only if it is not empty.
                case 105:
                    if (thumbnailBuilder == null)
                    {
                        thumbnailBuilder = new StringBuilder();
                    }

                    if (thumbnailBuilder.length() > 0)
                    {
                        String newLineChar = ControlChars2.newlineChar;
                        if (newLineChar != null)
                            thumbnailBuilder.append(newLineChar);
                    }

                    String result = TextCodec.getUtf8()
                            .decodeOrNull(part.data);

                    if (result != null)
                        thumbnailBuilder.append(result);
                    break;
            }
        }

        if (thumbnailBuilder != null && thumbnailBuilder.length() > 0)
        {
            callback.customProperties.setSubject(thumbnailBuilder.toString());
        }

    }

    /**
     * Rejects a negative length, or one longer than the bytes left after the current position,
     * before any bytes are read.
     */
    private static void checkRemaining(ByteStream2 stream, long length) throws Exception
    {
        if (length < 0L || length > stream.getLength() - stream.getPosition())
        {
            throw new IllegalStateException("MOBI record exceeds the file length.");
        }
    }
}
