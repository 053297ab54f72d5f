/*
 * Holds one double value as a GeomEntry with key 7; equality adds a MathUtil2.areEqual check of
 * value to the superclass test, and the hash mixes key with the value's hash.
 */
package app.layout;

public final class FillPoint extends GeomEntry {
    public double value;

    @Override
    public final int key() {
        return 7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FillPoint p = (FillPoint) obj;
        return app.codec2.MathUtil2.areEqual(p.value, this.value);
    }

    @Override
    public final int hashCode() {
        return key() ^ app.codec2.DoubleFormatter.hash(this.value);
    }
}
