package app.codec2;

/**
 * A run of text of a paragraph with the style it is drawn in.
 */
public final class InlineItem {
    public String text;
    public InlineStyle style;

    public InlineItem(String text, InlineStyle style) {
        this.text = text;
        this.style = style;
    }

    public final String getText() {
        return this.text;
    }

    public final InlineStyle getStyle() {
        return this.style;
    }
}
