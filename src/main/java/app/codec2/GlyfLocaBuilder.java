package app.codec2;

/**
 * Builds new 'glyf' and 'loca' tables glyph by glyph from a source glyf table, keeping its loca
 * format.
 */
public final class GlyfLocaBuilder {
    public GlyphTable source;
    public LocaTable loca = new LocaTable();
    public ByteBuffer2 glyf = new ByteBuffer2(0);
    public byte[] locaData;
    public byte[] glyfData;

    public GlyfLocaBuilder(StreamReader reader, SfntTableRecord locaRecord, SfntTableRecord glyfRecord, boolean shortLocations) throws Exception {
        this.source = new GlyphTable(reader, locaRecord, glyfRecord, shortLocations);
        this.loca.locaFormat = this.source.locaTable.locaFormat;
    }

    /**
     * Marks the glyph and, for a composite glyph, every component it is built from.
     */
    public final void collectGlyph(int glyph, GlyphList<Integer> used) throws Exception {
        if (used.containsKey(glyph)) {
            return;
        }
        used.put(glyph, glyph);
        byte[] data = this.source.getGlyphData(glyph);
        if (data.length < 10 || (short) ((data[0] << 8) | (data[1] & 0xFF)) >= 0) {
            return;
        }
        int flags;
        int position = 10;
        do {
            flags = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
            int component = ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
            this.collectGlyph(component, used);
            position += 4 + EntryTableWriter.componentArgsSize(flags);
        } while ((flags & 0x20) != 0 && position + 4 <= data.length);
    }

    public final void addGlyph(byte[] data) throws Exception {
        this.loca.offsets.add((int) this.glyf.getLength());
        this.glyf.write(data, 0, data.length);
        // short loca offsets are halved, so glyphs start at even offsets
        if ((this.glyf.getLength() & 1) != 0) {
            this.glyf.writeByte((byte) 0);
        }
    }

    public final void build() throws Exception {
        this.loca.offsets.add((int) this.glyf.getLength());
        ByteBuffer2 buffer = new ByteBuffer2(0);
        this.loca.write(new CharStringWriter(buffer));
        this.locaData = buffer.toByteArray();
        this.glyfData = this.glyf.toByteArray();
    }
}
