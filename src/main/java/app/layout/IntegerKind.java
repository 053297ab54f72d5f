/*
 * A Copyable2 whose typeCode is always 16.
 */
package app.layout;

public final class IntegerKind extends Copyable2 {
  @Override
  public final int typeCode() {
    return 16;
  }
}
