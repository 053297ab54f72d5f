package app.codec2;

/**
 * Writes a subset of an OpenType font with CFF outlines: the glyphs keep their indexes, and the
 * charstrings of unused glyphs are emptied.
 */
public final class CffFontSubset extends ResolverBase {
    public boolean expandComposites;

    public CffFontSubset(FontFace font, boolean expandComposites) {
        super(font);
        this.expandComposites = expandComposites;
        this.resolveDefaults();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int computeValue(int glyphId) {
        return glyphId;
    }

    @Override
    public final void readFrom(ByteStream2 stream) {
        throw new UnsupportedOperationException("A CFF font subset cannot be written as a PostScript Type 42 font.");
    }

    @Override
    public final void writeTo(ByteStream2 stream) throws Exception {
        this.writeSubset(stream, new FontWriter());
    }

    @Override
    public final void dump(ByteStream2 stream) throws Exception {
        this.writeSubset(stream, new EntryTableWriter());
    }

    @Override
    public final IndexedDictionary<SeparatorMarker> collect(ErrorLogger logger) {
        report(logger, "Parsing glyph data for CFF font subset is not supported.");
        return new IndexedDictionary<SeparatorMarker>(0);
    }

    public final void writeSubset(ByteStream2 stream, ObjectSink sink) throws Exception {
        FontFace font = this.context;
        if (stream == null) {
            throw new NullPointerException("dstStream");
        }
        TrueTypeFont builder = new TrueTypeFont();
        ByteStream2 source = font.fontFile.open();
        try {
            builder.tables = new SfntFontReader(source);
            builder.selectFontByName(font.style);
            sink.writeHeader(builder.tables.header.offset);
            ContextBase cff = builder.keepGlyphs(this.indexCache);
            builder.writeOs2Table(sink, false);
            builder.writeCffFont(cff, sink);
            sink.writeObject(stream);
        } finally {
            source.close();
        }
    }
}
