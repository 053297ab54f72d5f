/*
 * Adds the default display, font-family and white-space declarations to the collection given to
 * applyStyleProps, without reading the flag source.
 */
package app.layout;

public final class HtmlDefaultStyles extends AlignedElementHandler {
    @Override // app.layout.AlignedElementHandler
    public final void applyStyleProps(FlagSource flagSource, NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("display", CssValue.DISPLAY_DEFAULT, (byte) 0));
        namedItemCollection.add(new StyleDeclaration("font-family", new ArgumentList(CssValue.FONT_FAMILY_DEFAULT)));
        namedItemCollection.add(new StyleDeclaration("white-space", CssValue.WHITESPACE_DEFAULT, (byte) 0));
    }
}
