package app.layout;

public final class CommaSeparator extends CssValue
{
  /**
   * A kind 7 value that always serialises as a single comma, e.g. between the parts of a
   * multi-part value.
   */
  public CommaSeparator()
  {
    super(7, ",");
  }

  @Override
  public final void appendTo(StringBuilder sb)
  {
    sb.append(",");
  }
}
