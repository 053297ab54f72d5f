/*
 * Adds a dotted bottom border of width 1.0 only when the parent has a title attribute; otherwise
 * the collection is left unchanged.
 */
package app.layout;

/**
 * Rule for translating border set for title only.
 */
public final class TitleBorderRule extends AlignedElementHandler {

  /**
   * These shared static declarations are added to every matching collection.
   */
  public static StyleProperties titleBorder = new StyleProperties(
      new StyleDeclaration("border-bottom-style", CssValue.DOTTED, (byte) 0),
      new StyleDeclaration("border-bottom-width", new CssLength(1.0, 6), (byte) 0)
  );

  @Override
  public final void applyStyleProps(FlagSource parent, NamedItemCollection borders) {
    if (parent.findAttribute("title") != null) {
      borders.addAll(titleBorder);
    }
  }
}
