/*
 * Value record of type 0x2FF with three flag bits; each setter also sets a matching bit 16
 * positions higher, which stays set whichever value is given.
 */
package ppt.records;

public class ShapeFlagsRecord extends RecordBase {
    public final void setFlag1(boolean value) {
        this.value = (this.value | 0x10000L) & 0xFFFF_FFFFL;

        this.value = value
            ? this.value | 1
            : (this.value & 0xFFFF_FFFFL &~ 1)
        ;

        this.value = this.value & 0xFFFF_FFFFL;
    }
    public final void setFlag2(boolean value) {
        this.value = (this.value | 0x20000L) & 0xFFFF_FFFFL;

        this.value = value
            ? this.value | 2
            : (this.value & 0xFFFF_FFFFL &~ 2)
        ;

        this.value = this.value & 0xFFFF_FFFFL;
    }
    public final void setFlag4(boolean value) {
        this.value = (this.value | 0x40000L) & 0xFFFF_FFFFL;

        this.value = value
                ? this.value | 4
                : (this.value & 0xFFFF_FFFFL &~ 4)
        ;

        this.value = this.value & 0xFFFF_FFFFL;
    }

    /**
     * True when bit 0x40000 is unset or bit 4 is set: 0 is active, 0x40000 after setFlag4(false)
     * is not, and 0x40004 after setFlag4(true) is again.
     */
    public final boolean isActive() {
        return ((this.value & 0x40000L & 0xFFFF_FFFFL) == 0X40000L) == false || ((this.value & 4L & 0xFFFF_FFFFL) == 4);
    }


    public ShapeFlagsRecord() {
        super(0x2FF, false, 0);
    }

    public ShapeFlagsRecord(long flags) {
        super(0x2FF, false, flags);
    }
}
