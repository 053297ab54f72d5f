/*
 * Emits a single display: none declaration for the element and ignores all of its attributes.
 */
package app.layout;

final public class DisplayNoneHandler extends AlignedElementHandler {
   @Override
   final public void applyStyleProps(final FlagSource rt, final NamedItemCollection g) {
      g.add(new StyleDeclaration("display", CssValue.NONE, (byte)0));
   }
}
