/*
 * Holds a double with a hasValue flag, so a missing value stays distinct from zero. getValue
 * throws IllegalStateException when empty, and equals, hashCode and toString treat an empty
 * instance as null, 0 and "".
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.NumberFormats;

public final class NullableDouble {
  public double value;
  public boolean hasValue;

  public NullableDouble() {
  }

  public final double getValue()
  {
    if (!hasValue) {
      throw new IllegalStateException("NullableDouble doesn't have a value.");
    }
    return value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!hasValue) {
      return obj == null;
    }
    if (obj == null) {
      return false;
    }
    // A present value never equals null; anything else is compared through
    // DoubleFormatter.equalsValue.
    return DoubleFormatter.equalsValue(value, obj);
  }

  @Override
  public final int hashCode() {
    if (!hasValue) {
      return 0;
    }
    return DoubleFormatter.hashOf(value);
  }

  @Override
  public final String toString()  {
    if (!hasValue) {
      return "";
    }
    return NumberFormats.formatAdaptive(value);
  }

  public NullableDouble(double value) {
    this.value = value;
    hasValue = true;
  }
}
