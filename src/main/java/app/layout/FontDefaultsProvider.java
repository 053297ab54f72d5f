/*
 * Adds two declarations, display and font-style, each with its default kind and a zero byte,
 * whatever the flag source.
 */
package app.layout;

public final class FontDefaultsProvider extends AlignedElementHandler {
   @Override
   public final void applyStyleProps(FlagSource source, NamedItemCollection declarations) {
      declarations.add(new StyleDeclaration("display", CssValue.DISPLAY_KIND, (byte)0));
      declarations.add(new StyleDeclaration("font-style", CssValue.FONT_STYLE_KIND, (byte)0));
   }
}
