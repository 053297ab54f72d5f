package app.layout;

/**
 * One glyph of a code point run: its glyph id, its advance in font design units and its offsets.
 * Writers read the advance under two names (width, advance) and the x offset under two names
 * (xOffset, offset); each pair holds the same value.
 */
public final class ChildList {
    public final int glyphId;
    public final short width;
    public final short advance;
    public final short height;
    public final int flags;
    public short xOffset;
    public short offset;
    public short yOffset;

    public ChildList(int glyphId, short width, short height, int flags) {
        this.glyphId = glyphId;
        this.width = width;
        this.advance = width;
        this.height = height;
        this.flags = flags;
    }
}
