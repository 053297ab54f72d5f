/*
 * Record type 447 whose setters each pair a bit in the low half of value with the bit 16 places
 * higher.
 */
package ppt.records;

public class ShapeOptionsAtom extends RecordBase {

    public final void setFlagBit1(boolean value) {
        // The high bit (here 0x10000) is set on every call, whether the low bit is set or cleared,
        // so setFlagBit1(false) on 0 leaves 65536.
        this.value = (this.value | 0x10000L) & 0xFFFFFFFFL;
        this.value = (value ? this.value | (1L) : this.value & ~(1L)) & 0xFFFFFFFFL;
    }

    public final void setFlagBit2(boolean value) {
        this.value = (this.value | 0x100000L) & 0xFFFFFFFFL;
        this.value = (value ? this.value | (16L) : this.value & ~(16L)) & 0xFFFFFFFFL;
    }

    public final void setFlagBit3(boolean value) {
        this.value = (this.value | 0x40000L) & 0xFFFFFFFFL;
        this.value = (value ? this.value | (4L) : this.value & ~(4L)) & 0xFFFFFFFFL;
    }

    public ShapeOptionsAtom() {
        super(447, false, 0L);
    }

    public ShapeOptionsAtom(long bits) {
        super(447, false, bits);
    }

}
