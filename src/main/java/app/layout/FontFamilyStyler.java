/*
 * Adds one font-family declaration with the default family to the collection and never reads the
 * flag source.
 */
package app.layout;

public final class FontFamilyStyler extends app.layout.AlignedElementHandler {

    @Override
    public final void applyStyleProps(app.layout.FlagSource rt, NamedItemCollection g) {
        g.add(new app.layout.StyleDeclaration("font-family", new app.layout.ArgumentList(app.layout.CssValue.DEFAULT_FAMILY)));
    }
}
