/*
 * Geometry entry carrying one double under key 0; equality adds a MathUtil2.doubleEquals
 * comparison to the base check, and the hash XORs the key with DoubleFormatter's hash of the
 * value.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class DoubleValue extends GeomEntry {
    public double value;

    @Override
    public final int key() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj) && MathUtil2.doubleEquals(((DoubleValue) obj).value, this.value);
    }

    @Override
    public final int hashCode() {
        return key() ^ DoubleFormatter.hashDouble(this.value);
    }
}
