package app.layout;

/**
 * The style of a table row group (thead, tbody or tfoot): its element, its style and the borders
 * that style gives.
 */
public final class CssStyleContext {
    public Element2 element;
    public StyleProperties style;
    public BorderSet6 computedStyle;

    public CssStyleContext(Element2 element, StyleProperties style) {
        this.element = element;
        this.style = style;
        this.computedStyle = BorderSet6.fromFrame(style);
    }
}
