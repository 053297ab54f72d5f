/*
 * Styles an element by adding one font-family declaration with the keyword sans-serif to the
 * attributes; the extra-properties hook adds nothing.
 */
package app.layout;

public final class DefaultFontStyler extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource source, NamedItemCollection attributes) {
        attributes.add(new StyleDeclaration("font-family", new ArgumentList(new KeywordValue("sans-serif"))));
    }

    @Override
    public final void applyExtraProps(FlagSource source, NamedItemCollection attributes) {
    }
}
