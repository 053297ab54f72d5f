package app.layout;

/** Sets the text-decoration property. */
public final class UnderlineStyle extends AlignedElementHandler
{
  /**
   * Always adds an underline declaration; the context is not read.
   */
  @Override
  public final void applyStyle(ParseContext context, CssDeclarationList declarations)
  {
    declarations.add(new CssDeclaration("text-decoration", new CssKeywordValue(CssKeyword.UNDERLINE)));
  }
}
