/*
 * Geometry entry holding one double under key 6. Equality first requires the base check and then
 * compares values through MathUtil2.areEqual. The hash XORs the key with the value's hash.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class DoubleValue3 extends GeomEntry {
  public double value;

  @Override
  public final boolean equals(Object p) {
    if (!super.equals(p)) {
      return false;
    }
    return MathUtil2.areEqual(((DoubleValue3)p).value, this.value);
  }

  @Override
  public final int hashCode() {
    return this.key() ^ DoubleFormatter.hashOf(this.value);
  }

  @Override
  public final int key() {
    return 6;
  }
}
