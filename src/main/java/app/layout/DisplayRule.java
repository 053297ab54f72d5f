/*
 * Adds one display declaration, with the fixed display value, to the given property collection
 * each time style properties are applied. The format source is not read.
 */
package app.layout;

public final class DisplayRule extends AlignedElementHandler {
   @Override
   public final void applyStyleProps(FlagSource format, NamedItemCollection props) {
      StyleDeclaration decl = new StyleDeclaration("display", CssValue.DISPLAY_VALUE, (byte) 0);
      props.add(decl);
   }
}
