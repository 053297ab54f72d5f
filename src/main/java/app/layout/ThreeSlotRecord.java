/*
 * Holds three FillTransform slots. copy clones the record and then gives each non-null slot the
 * result of that slot's own copy(), while null slots stay null.
 */
package app.layout;

public final class ThreeSlotRecord implements Cloneable {
    public FillTransform first;
    public FillTransform second;
    public FillTransform third;

    public final ThreeSlotRecord copy() {
        ThreeSlotRecord copy;
        try {
            copy = (ThreeSlotRecord) clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        if (first != null) {
            copy.first = first.copy();
        }
        if (second != null) {
            copy.second = second.copy();
        }
        if (third != null) {
            copy.third = third.copy();
        }
        return copy;
    }
}
