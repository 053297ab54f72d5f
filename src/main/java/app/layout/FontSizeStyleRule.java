/*
 * Style rule that always adds a font-size declaration with the value smaller, whatever the source
 * element is.
 */
package app.layout;

public final class FontSizeStyleRule extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource source, NamedItemCollection collection) {
        collection.add(new StyleDeclaration("font-size", CssValue.SMALLER, (byte) 0));
    }
}
