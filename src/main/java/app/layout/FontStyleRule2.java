/*
 * Element handler that adds one italic font-style declaration to the styles each time it is
 * applied.
 */
package app.layout;

public final class FontStyleRule2 extends AlignedElementHandler
{
  @Override
  public final void applyStyleProps(FlagSource source, NamedItemCollection styles)
  {
    styles.add(new StyleDeclaration("font-style", CssValue.italic, (byte) 0));
  }

  public FontStyleRule2()
  {
  }
}
