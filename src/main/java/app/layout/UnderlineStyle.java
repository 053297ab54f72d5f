/*
 * Adds a text-decoration declaration with the underline value whenever styles are applied,
 * ignoring the context.
 */
package app.layout;

/** Sets the text-decoration property. */
public final class UnderlineStyle extends AlignedElementHandler
{
  @Override
  public final void applyStyleProps(FlagSource context, NamedItemCollection declarations)
  {
    declarations.add(new StyleDeclaration("text-decoration", new DefaultLength(CssValue.UNDERLINE)));
  }
}
