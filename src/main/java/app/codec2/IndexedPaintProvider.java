/*
 * Gives the same font for every index: getFont ignores its argument and returns the paint source's
 * font.
 */
package app.codec2;

public final class IndexedPaintProvider extends CellIndex {
    public TextMeasurer paintSource;

    public IndexedPaintProvider(final String s, final TextMeasurer paintSource) {
        super(s);
        this.paintSource = paintSource;
    }

    @Override
    public final FontFace getFont(final int n) {
        return this.paintSource.font;
    }
}
