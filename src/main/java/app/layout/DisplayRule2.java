/*
 * Styles its element as a block display, then applies text alignment with applyTextAlign passed
 * false.
 */
package app.layout;

public final class DisplayRule2 extends AlignedElementHandler {

  @Override
  public final void applyStyleProps(FlagSource source, NamedItemCollection props) {
    props.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
    applyTextAlign(source, props, false);
  }
}
