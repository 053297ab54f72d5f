package ppt.records;

public class ShapeFlagsAtom2 extends RecordBase {
    public final void setBit17(boolean z) {
        // Sets or clears bit 17 (131072 = 1 << 17) and keeps flags within 32 bits.
        flags = 0xffffffffL & (z ? this.flags | ((long) 131072)
                : this.flags & ((long) (~131072)));
    }

    public final void setBit1(boolean z) {
        flags = 0xffffffffL & (z ? this.flags | ((long) 2)
                : this.flags & ((long) (~2)));
    }

    public final void setBit16(boolean z) {
        flags = 0xffffffffL & (z ? this.flags | ((long) 65536)
                : this.flags & ((long) (~65536)));
    }

    public final boolean isBit17() {
        return 0 != (131072 & this.flags);
    }

    public ShapeFlagsAtom2() {
        this(0);
    }

    public ShapeFlagsAtom2(long j) {
        super(575, false, j);
    }
}
