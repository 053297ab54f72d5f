/*
 * Reads the raw bytes of one glyph through a shared stream reader built over the given stream. An
 * offset table (locaTable.recordOffsets) gives each glyph's start, and the next entry gives its
 * end. tableRecord.header shifts the glyph index into that table. Both locaTable and tableRecord
 * must be assigned before readGlyphData is called.
 */
package app.layout;

public final class GlyphTableReader {
    public app.codec2.StreamReader reader;

    public GlyphTableReader(app.codec2.ByteStream2 stream2) {
        super();
        this.reader = new app.codec2.StreamReader(stream2);
    }

    public CellSpan headTable;
    public MobiHeaderReader locaTable;
    public app.codec2.ByteBuffer2 glyphCache;
    public SectionMargins tableRecord;
    public FdHolder glyphTable;

    public final byte[] readGlyphData(int glyphIndex) throws Exception {
        // The header is read as unsigned 32-bit and acts as a base: header 10 with glyphIndex 3
        // gives entry 12. Long arithmetic keeps the sum from overflowing int.
        long index = (tableRecord.header & 4294967295L) + (long) glyphIndex - 1;
        // Entry index+1 must also exist because the glyph's end is the next entry's offset, so a
        // table of n entries allows indexes 0 to n−2.
        if (index < 0 || index + 1 >= this.locaTable.recordOffsets.length) {
            throw new java.io.IOException("Glyph index out of range: " + glyphIndex);
        }
        int realIndex = (int) index;
        // Offsets are masked to unsigned, so a stored -1 reads as 4294967295 rather than as a
        // negative position.
        long start = this.locaTable.recordOffsets[realIndex] & 4294967295L;
        long end = this.locaTable.recordOffsets[realIndex + 1] & 4294967295L;
        long length = end - start;
        // End offsets below the start, or spans too large for one array, are refused. Equal
        // offsets give an empty array.
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new java.io.IOException("Invalid glyph data length for glyph " + glyphIndex);
        }
        int size = (int) length;
        byte[] result = new byte[size];
        this.reader.source.source.setPosition(start);
        this.reader.source.source.read(result, 0, size);
        return result;
    }

}
