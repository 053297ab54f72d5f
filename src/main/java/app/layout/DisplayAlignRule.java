/*
 * Adds display and text-align declarations, each with byte 0, to the style collection whatever the
 * parent is.
 */
package app.layout;

/**
 * Rule for translating display align property.
 */
public final class DisplayAlignRule extends AlignedElementHandler {

  @Override
  public final void applyStyleProps(FlagSource parent, NamedItemCollection styles) {
    styles.add(new StyleDeclaration("display", CssValue.DISPLAY_VALUE, (byte) 0));
    styles.add(new StyleDeclaration("text-align", CssValue.TEXT_ALIGN_VALUE, (byte) 0));
  }
}
