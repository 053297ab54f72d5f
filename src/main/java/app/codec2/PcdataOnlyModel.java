/*
 * A content model node that holds one fixed message and returns it from formatFor for any element;
 * it has no name, and simplify returns the same instance.
 */
package app.codec2;

public final class PcdataOnlyModel extends ValueNode
{
  public final static PcdataOnlyModel EMPTY_PCDATA = new PcdataOnlyModel(
    "No elements allowed in pure #PCDATA content model");

  public final String message;

  public PcdataOnlyModel(String message)
  {
    this.message = message;
  }

  @Override
  public final String formatFor(QualifiedName el)
  {
    return message;
  }

  @Override
  public final String getName()
  {
    return null;
  }

  @Override
  public final ValueNode simplify()
  {
    return this;
  }

}
