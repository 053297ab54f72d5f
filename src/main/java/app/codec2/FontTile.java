/*
 * Pairs a font factory with a tile state built from the position, rectangle and paragraph style.
 */
package app.codec2;

public final class FontTile {
    public FontFactory font;
    public TileState point;

    public FontTile(long position, FloatRect floatRect, ParagraphStyle paragraphStyle, FontFactory fontFactory) {
        this.font = fontFactory;
        this.point = new TileState(position, floatRect, paragraphStyle);
    }
}
