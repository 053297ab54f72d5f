package app.codec2;

/**
 * The font, fill and font style options of an inline run.
 */
public final class InlineStyle {
    public TextMeasurer font;
    public GraphicsObject fill;
    public int options;

    public InlineStyle(TextMeasurer font, GraphicsObject fill, int options) {
        this.font = font;
        this.fill = fill;
        this.options = options;
    }
}
