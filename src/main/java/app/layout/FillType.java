/*
 * Copyable2 variant identified only by its type code, 3.
 */
package app.layout;

public final class FillType extends Copyable2
{
  @Override
  public final int typeCode()
  {
    return 3;
  }
}
