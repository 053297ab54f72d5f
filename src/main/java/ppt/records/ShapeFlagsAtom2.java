/*
 * Passes 575 to RecordBase and exposes bits 1, 16 and 17 of its 32-bit value.
 */
package ppt.records;

public class ShapeFlagsAtom2 extends RecordBase {
    public final void setBit17(boolean z) {
        this.value = 0xffffffffL & (z ? this.value | ((long) 131072)
                : this.value & ((long) (~131072)));
    }

    public final void setBit1(boolean z) {
        this.value = 0xffffffffL & (z ? this.value | ((long) 2)
                : this.value & ((long) (~2)));
    }

    public final void setBit16(boolean z) {
        this.value = 0xffffffffL & (z ? this.value | ((long) 65536)
                : this.value & ((long) (~65536)));
    }

    public final boolean isBit17() {
        return 0 != (131072 & this.value);
    }

    public ShapeFlagsAtom2() {
        this(0);
    }

    public ShapeFlagsAtom2(long j) {
        super(575, false, j);
    }
}
