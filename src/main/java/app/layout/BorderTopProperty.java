package app.layout;

/**
 * The three border-top parts: width first, then style, then color.
 */
public final class BorderTopProperty extends TripleIndexedFunction {
    public StyleSheet3 styleSheet;

    public BorderTopProperty(StyleSheet3 styleSheet) {
        super("border-top");
        this.styleSheet = styleSheet;
    }

    @Override
    public final ValueProperty2 thirdKey() {
        return styleSheet.getBorderTopColor();
    }

    @Override
    public final ValueProperty2 secondKey() {
        return styleSheet.getBorderTopStyle();
    }

    @Override
    public final ValueProperty2 firstKey() {
        // Width is looked up by name, while style and color come from getters.
        return (BorderTopWidth) (StyleProperty) styleSheet.propertiesByName.get("border-top-width");
    }
}
