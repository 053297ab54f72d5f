/*
 * The shorthand border-bottom property. Its three keys, first to third, are the bottom width,
 * style and color. The width comes from the stylesheet's name map, and the style and color come
 * from its getters.
 */
package app.layout;

public final class BottomBorderProperty
    extends TripleIndexedFunction {
    public StyleSheet3 styles;

    public BottomBorderProperty(StyleSheet3 styles) {
        super("border-bottom");
        this.styles = styles;
    }

    @Override
    public final ValueProperty2 thirdKey() {
        return this.styles.getBorderBottomColor();
    }

    @Override
    public final ValueProperty2 secondKey() {
        return this.styles.getBorderBottomStyle();
    }

    @Override
    public final ValueProperty2 firstKey() {
        return (BorderBottomWidthProperty)this.styles.propertiesByName
            .get("border-bottom-width");
    }

}
