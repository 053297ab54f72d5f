/*
 * Passes 831 to RecordBase; setMaskedFlag sets or clears every bit of a mask in the value, kept to
 * 32 bits.
 */
package ppt.records;

public class ShapeFlags2Atom extends RecordBase {
    public final void setMaskedFlag(int i, boolean z) {
        this.value = (z ? (i & 0xffffffffL) | this.value : ~(i & 0xffffffffL) & this.value) & 0xffffffffL;
    }

    public ShapeFlags2Atom() {
        this(0);
    }

    public ShapeFlags2Atom(long j) {
        super(831, false, j);
    }
}
