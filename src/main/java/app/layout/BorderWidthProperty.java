package app.layout;

/**
 * Shorthand for border-width whose four sides are looked up by name in the style sheet on every
 * call; each cast fails if another type is registered under that name.
 */
public final class BorderWidthProperty extends QuadBorderShape {
    public StyleSheet3 styles;

    public BorderWidthProperty(StyleSheet3 styles) {
        super("border-width");
        this.styles = styles;
    }

    @Override
    public final OwnedFlag left() {
        return new OwnedFlag((BorderLeftWidthProperty)this.styles.propertiesByName
            .get("border-left-width"), true);
    }

    @Override
    public final OwnedFlag bottom() {
        return new OwnedFlag((BorderBottomWidthProperty)this.styles.propertiesByName
            .get("border-bottom-width"), true);
    }

    @Override
    public final OwnedFlag right() {
        return new OwnedFlag((BorderRightWidth)this.styles.propertiesByName
            .get("border-right-width"), true);
    }

    @Override
    public final OwnedFlag top() {
        return new OwnedFlag((BorderTopWidth)this.styles.propertiesByName
            .get("border-top-width"), true);
    }

}
