/*
 * CSS value of kind 8 that stands for, and serializes as, a single slash.
 */
package app.layout;

public final class SlashToken extends CssValue
{
  public SlashToken()
  {
    super(8, "/");
  }

  @Override
  public final void appendTo(StringBuilder sb)
  {
    sb.append("/");
  }
}
