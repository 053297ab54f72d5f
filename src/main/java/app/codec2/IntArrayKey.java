/*
 * Makes an int array usable as a hash key: equals and hashCode both go through FieldOps2 helpers
 * on the stored array, which the constructor takes from FieldOps2.copyOf.
 */
package app.codec2;

public final class IntArrayKey {

    public final int[] values;

    public IntArrayKey(int[] input) {
        this.values = FieldOps2.copyOf(input);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof IntArrayKey) {
            final IntArrayKey key = (IntArrayKey) obj;
            return FieldOps2.arraysEqual(values, key.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return FieldOps2.arrayHashCode(values);
    }
}
