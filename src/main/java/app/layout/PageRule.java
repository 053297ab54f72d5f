/*
 * Page media feature with an auto default that matches only kind 0 values not flagged inherit.
 */
package app.layout;

public final class PageRule extends MediaFeature
{
  public PageRule()
  {
    super("page", false, CssValue.auto);
  }

  @Override
  public final boolean matches(CssValue m)
  {
    return m.kind == 0 && !(m.hasFlag(CssValue.inherit));
  }
}
