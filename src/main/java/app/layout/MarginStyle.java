/*
 * Applies a fixed block style: display block with 40px left and right margins. The style is built
 * once in the static initializer and the same object is added on every call.
 */
package app.layout;

public final class MarginStyle extends AlignedElementHandler {
   public static CssValue marginLength;
   public static StyleProperties marginStyles;

   @Override
   public final void applyStyleProps(FlagSource source, NamedItemCollection items) {
      items.addAll(marginStyles);
   }

   static {
      marginLength = new CssLength(40.0D, 6);
      marginStyles = new StyleProperties(new StyleDeclaration("display", CssValue.BLOCK, (byte)0), new StyleDeclaration("margin-left", MarginStyle.marginLength, (byte)0), new StyleDeclaration("margin-right", MarginStyle.marginLength, (byte)0));
   }
}
