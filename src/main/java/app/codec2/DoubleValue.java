/*
 * A mutable holder for one double, settable after creation.
 */
package app.codec2;

public final class DoubleValue {
  public double value;

  public DoubleValue(double value) {
    this.value = value;
  }
}
