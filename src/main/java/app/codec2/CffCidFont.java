/*
 * Holds the CID-keyed parts of a CFF font: the FDSelect bytes and, for each font dict, its font
 * dict, private dict and optional local subrs, kept in three arrays with the same index. The
 * constructor reads these parts after ContextBase takes the shared ones. process strips some keys,
 * recomputes offsets in the order the blocks are written, stores them in the dicts and then writes
 * every block.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.ArrayList;

public final class CffCidFont extends ContextBase {

    public RawBytes fdSelect;

    public OffsetTable[] localSubrs;

    public ObjectTable[] fontDicts;

    public ObjectTable[] privateDicts;

    public CffCidFont(BinaryReader reader, ByteArrayHolder bytes,
                      OffsetTable globalSubrs, ObjectTable charStrings, OffsetTable strings,
                      OffsetTable charset, OffsetTable glyphs,
                      CodeTableParser encoding) throws Exception {
        super(bytes, globalSubrs, charStrings, strings, charset, glyphs, encoding);
        // A zero in either offset makes the data invalid.
        if (charStrings.getOne() != 0 && charStrings.getZero() != 0) {
            reader.skip(charStrings.getOne());
            int nFontDicts = glyphs.count;
            RawBytes fdSelect = new RawBytes();
            // The start is remembered so the whole FDSelect, format byte included, can be re-read
            // as raw bytes once its length is known.
            long origin = reader.getStream().getPosition();
            short format = reader.readUnsignedByte();
            if (format != 0) {
                if (format != 3) {
                    throw new IllegalStateException("Unknown CFF FDSelect format.");
                }
                // For format 3, the length is derived from the unsigned 16-bit count that follows
                // the format byte.
                nFontDicts = Calculations.productPlusSum(
                        ( (int) reader.readShort() ) & 65535, 3, 3, 2);
            } else {
                // Format 0 holds one byte per glyph plus the format byte, so 10 glyphs give 11
                // bytes.
                nFontDicts++;
            }
            reader.getStream().setPosition(origin);
            fdSelect.data = reader.readBytes(nFontDicts);
            this.fdSelect = fdSelect;
            reader.skip(charStrings.getZero());
            OffsetTable fdDictIndex = OffsetTable.read(reader);
            ObjectTable[] fontDicts = new ObjectTable[fdDictIndex.count];
            ObjectTable[] privateDicts = new ObjectTable[fdDictIndex.count];
            OffsetTable[] localSubrs = new OffsetTable[fdDictIndex.count];
            for (int i = 0; i < fdDictIndex.count; i++ ) {
                ObjectTable fontDict = CharStringCodec.decode(fdDictIndex.entry(i));
                fontDicts[i] = fontDict;
                if (fontDict.getHeight() == 0) {
                    throw new IllegalStateException("Invalid CFF data.");
                }
                reader.skip(fontDict.getHeight());
                ObjectTable privateDict = CharStringCodec.decode(reader.readBytes(fontDict.getCols()));
                privateDicts[i] = privateDict;
                // Local subrs exist only when getRows() is non-zero; they are read after skipping
                // getHeight() plus that value.
                if (privateDict.getRows() != 0) {
                    reader.skip(fontDict.getHeight() + privateDict.getRows());
                    localSubrs[i] = OffsetTable.read(reader);
                } else {
                    // Null tells process to drop key 19 and to write no subrs for this dict.
                    localSubrs[i] = null;
                }
            }
            this.fontDicts = fontDicts;
            this.privateDicts = privateDicts;
            this.localSubrs = localSubrs;
        } else {
            throw new IllegalStateException("Invalid CFF data.");
        }
    }

    @Override
    public final void process(CharStringWriter out) throws Exception {
        int i;
        // Keys are removed before any toBytes() length is measured.
        this.mapper.removeKey(16);
        this.mapper.removeKey(18);
        if (this.options == null) {
            this.mapper.removeKey(15);
        }

        for (i = 0; i < this.fontDicts.length; i++ ) {
            this.fontDicts[i].removeKey(15);
            this.fontDicts[i].removeKey(16);
            if (this.localSubrs[i] == null) {
                this.privateDicts[i].removeKey(19);
            }
        }

        // Offsets accumulate block by block; for example header 4, first 10, top index 30, second
        // 20 and third 100 give a charsetOffset of 164.
        int topDictSize = OffsetTable.sizeOf(1, this.mapper.toBytes().length);
        int headerLength = this.source.data.length;
        int namesEnd = this.first.byteSize() + headerLength + topDictSize;
        int stringsEnd = this.second.byteSize() + namesEnd;
        int charsetOffset = this.third.byteSize() + stringsEnd;
        int charsetLength;
        if (this.options != null) {
            this.mapper.setInt(15, charsetOffset);
            charsetLength = this.options.data.length;
        } else {
            charsetLength = 0;
        }
        // Key 1237 is set past the optional options bytes, which is where fdSelect is written
        // below.
        this.mapper.setInt(1237, charsetOffset + charsetLength);
        this.mapper.setInt(17, this.mapper.getOne()
                                    + this.fdSelect.data.length);
        this.mapper.setInt(1236, this.fourth.byteSize()
                                      + this.mapper.getDepth());

        int dataEnd = 0;
        for (i = 0; i < this.fontDicts.length; i++ ) {
            dataEnd += this.fontDicts[i].toBytes().length;
        }
        // The first private dict starts right after the font dict index, which is sized from
        // dataEnd.
        int offset = this.mapper.getZero()
                     + OffsetTable.sizeOf(this.fontDicts.length, dataEnd);
        // Key 18 of each font dict gets its private dict's offset and length; an offset of 500, a
        // length of 40 and 60 bytes of subrs give 600 for the next dict.
        for (i = 0; i < this.fontDicts.length; i++ ) {
            this.fontDicts[i].putValue(18, offset, 1, 2);
            int privateLength = this.privateDicts[i].toBytes().length;
            this.fontDicts[i].putValue(18, privateLength, 0, 2);
            int a;
            if (this.localSubrs[i] != null) {
                // Key 19 points just past the private dict, where its local subrs are written.
                this.privateDicts[i].setInt(19, privateLength);
                a = this.localSubrs[i].byteSize();
            } else {
                a = 0;
            }
            offset += privateLength + a;
        }

        // This write order must stay in step with the offset arithmetic above.
        ByteSink sink = new ByteSink(out);
        sink.write(this.source.data);
        this.first.write(sink);
        writeTo(sink);
        this.second.write(sink);
        this.third.write(sink);
        if (this.options != null) {
            sink.write(this.options.data);
        }
        sink.write(this.fdSelect.data);
        this.fourth.write(sink);
        ArrayList<byte[]> fontDictBytes = new ArrayList<>();
        for (i = 0; i < this.fontDicts.length; i++ ) {
            fontDictBytes.add(this.fontDicts[i].toBytes());
        }
        (new OffsetTable(fontDictBytes)).write(sink);
        for (i = 0; i < this.privateDicts.length; i++ ) {
            CharStringCodec.encode(out, this.privateDicts[i]);
            if (this.localSubrs[i] != null) {
                this.localSubrs[i].write(sink);
            }
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final GlyphList<Integer> transform(GlyphList<Integer> glyphs) {
        return glyphs;
    }
}
