/*
 * Element handler that adds display: block regardless of the element's attributes.
 */
package app.layout;

public final class DisplayStyleHandler extends AlignedElementHandler {

   @Override
   public final void applyStyleProps(FlagSource ctx, NamedItemCollection styles) {
      styles.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
   }
}
