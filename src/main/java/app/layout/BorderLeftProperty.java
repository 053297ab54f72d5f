/*
 * Binds the three parts of the border-left shorthand to a style sheet: the first, second and third
 * keys return the width, style and color properties, fetched from the sheet on every call.
 */
package app.layout;

public final class BorderLeftProperty extends TripleIndexedFunction {
    public StyleSheet3 styleSheet;

    public BorderLeftProperty(StyleSheet3 styleSheet) {
        super("border-left");
        this.styleSheet = styleSheet;
    }

    @Override
    public final ValueProperty2 thirdKey() {
        return styleSheet.getBorderLeftColor();
    }

    @Override
    public final ValueProperty2 secondKey() {
        return styleSheet.getBorderLeftStyle();
    }

    @Override
    public final ValueProperty2 firstKey() {
        // Width is looked up by name, and the value must be a BorderLeftWidthProperty.
        return (BorderLeftWidthProperty) (StyleProperty) styleSheet.propertiesByName.get("border-left-width");
    }
}
