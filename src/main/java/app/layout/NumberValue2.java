/*
 * Wraps a double as a CSS value, returns it from getNumber, and writes it to two decimals,
 * appending nothing if formatting returns null.
 */
package app.layout;

import app.codec2.NumberFormats;

/**
 A numeric CSS value.
*/
public class NumberValue2 extends CssValue {

  public double value_;

  public NumberValue2(double value) {
    super(3, value);
    value_ = value;
  }

  @Override
  public final double getNumber() {
    return value_;
  }
  
  @Override
  public final void writeTo(StringBuilder buffer) {
    String s = NumberFormats.formatTwoDecimals(value_);
    if (s != null)
      buffer.append(s);
  }

}
