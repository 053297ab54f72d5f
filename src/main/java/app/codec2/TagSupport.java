package app.codec2;

/**
 * A 'cmap' subtable to write: its platform and encoding, its language and the code to glyph
 * entries.
 */
public abstract class TagSupport {
    public int platformId;
    public int encodingId;
    public int language;
    public GlyphList<Integer> entries;

    protected TagSupport(int platformId, int encodingId, int language, GlyphList<Integer> entries) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.language = language;
        this.entries = entries;
    }

    public abstract void write(CharStringWriter writer) throws Exception;
}
