/*
 * The shorthand border-width property. Each side is answered with a new ColumnFormat that wraps
 * the matching per-side width property, found by name in the shared StyleSheet3.
 */
package app.layout;

public final class BorderWidthProperty extends QuadBorderShape {
    public StyleSheet3 styles;

    public BorderWidthProperty(StyleSheet3 styles) {
        super("border-width");
        this.styles = styles;
    }

    @Override
    public final ColumnFormat left() {
        // The name lookup must return a BorderLeftWidthProperty, or the cast throws. Each call
        // builds a fresh ColumnFormat with the true flag, and the other sides work the same way.
        return new ColumnFormat((BorderLeftWidthProperty)this.styles.propertiesByName
            .get("border-left-width"), true);
    }

    @Override
    public final ColumnFormat bottom() {
        return new ColumnFormat((BorderBottomWidthProperty)this.styles.propertiesByName
            .get("border-bottom-width"), true);
    }

    @Override
    public final ColumnFormat right() {
        return new ColumnFormat((BorderRightWidth)this.styles.propertiesByName
            .get("border-right-width"), true);
    }

    @Override
    public final ColumnFormat top() {
        return new ColumnFormat((BorderTopWidth)this.styles.propertiesByName
            .get("border-top-width"), true);
    }

}
