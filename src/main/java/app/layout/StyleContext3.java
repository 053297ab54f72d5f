package app.layout;

/**
 * The style of a table column group (colgroup) and the borders that style gives. A col outside
 * any colgroup gets a group with the default style.
 */
public final class StyleContext3 {
    public StyleProperties style;
    public BorderSet6 borders;

    public StyleContext3(StyleProperties style) {
        this.style = style;
        this.borders = BorderSet6.fromFrame(style);
    }

    public StyleContext3() {
        this(StyleProperties.defaultInstance);
    }
}
