/*
 * Adds a single display declaration with value NONE and flag byte 0.
 */
package app.layout;

/**
 Sets the display property.
*/
public final class DisplayStyleWriter extends AlignedElementHandler {

  @Override
  public final void applyStyleProps(FlagSource parse, NamedItemCollection p) {
    p.add(new StyleDeclaration("display", CssValue.NONE, (byte) 0));
  }

}
