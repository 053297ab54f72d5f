/*
 * Writes a simple TrueType subset of a font face and does not support reading it back. writeTo and
 * dump share writeSubset and differ only in the sink, which receives a header, glyph tables, an
 * OS/2 table and copied hinting tables before writing itself to the stream. isReady always reports
 * false, and computeValue returns its argument unchanged.
 */
package app.codec2;

public final class SimpleTrueTypeSubset extends ResolverBase {
    public SimpleTrueTypeSubset(FontFace font) {
        super(font);

        resolveDefaults();
    }
    @Override
    public final boolean isReady() {
        return false;
    }
    @Override
    public final int computeValue(int majorMinor) {
        return majorMinor;
    }
    @Override
    public final void readFrom(ByteStream2 stream) {
        throw new UnsupportedOperationException("True Type simple subset is not supported in PostScript use True Type Compact subset instead.");
    }
    @Override
    public final void writeTo(ByteStream2 stream) throws Exception {
        writeSubset(stream, new FontWriter());
    }
    @Override
    public final IndexedDictionary<SeparatorMarker> collect(ErrorLogger errorLogger) {
        // Reports the limitation through the logger and returns an empty dictionary rather than
        // throwing.
        report(errorLogger, "Parsing glyph data for simple font subset is not supported.");

        return new IndexedDictionary<SeparatorMarker>(0);
    }

    @Override
    public final void dump(ByteStream2 dstStream) throws Exception {
        writeSubset(dstStream, new EntryTableWriter());
    }

    public final void writeSubset(ByteStream2 dstStream, ObjectSink entryWriter) throws Exception {
        GlyphList<Integer> subsetGlyphs = new GlyphList<Integer>();

        GlyphList<Integer> list = this.indexCache;
        for (int i = 0; i < list.count; i++) {
            int glyphId = list.getGlyph(i);
            // Each cached glyph id is stored with itself as the value.
            subsetGlyphs.add(glyphId, Integer.valueOf(glyphId));
        }

        TrueTypeFont ttfont = new TrueTypeFont();
        FontFace font = context;
        boolean includeFlag = this.includeFlag;

        // These null checks run only after the glyph list is built, but still before the font file
        // is opened.
        if (font == null) {
            throw new NullPointerException("font");
        }
        if (dstStream == null) {
            throw new NullPointerException("dstStream");
        }

        // The source is closed in the finally block even if writing throws.
        ByteStream2 source = font.fontFile.open();
        try {
            ttfont.tables = new SfntFontReader(source);
            ttfont.selectFontByName(font.style);
            entryWriter.writeHeader(ttfont.tables.header.offset);
            ttfont.writeFullGlyphTables(subsetGlyphs, entryWriter);
            ttfont.writeOs2Table(entryWriter, includeFlag);
            // 原样复制 fpgm、prep、cvt 表
            ttfont.copyTable(entryWriter, "fpgm");
            ttfont.copyTable(entryWriter, "prep");
            // Table tags are four characters long, so "cvt " keeps its trailing space.
            ttfont.copyTable(entryWriter, "cvt ");
            entryWriter.writeObject(dstStream);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }

    /**
     * False by default. Read once per writeSubset call and passed to writeOs2Table.
     */
    public boolean includeFlag = false;
}
