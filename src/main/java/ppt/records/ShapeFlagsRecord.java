package ppt.records;

public class ShapeFlagsRecord extends RecordBase {
    public final void setFlag1(boolean value) {
        this.flags = (this.flags | 0x10000L) & 0xFFFF_FFFFL;

        this.flags = value
            ? this.flags | 1
            : (this.flags & 0xFFFF_FFFFL &~ 1)
        ;

        this.flags = this.flags & 0xFFFF_FFFFL;
    }
    public final void setFlag2(boolean value) {
        this.flags = (this.flags | 0x20000L) & 0xFFFF_FFFFL;

        this.flags = value
            ? this.flags | 2
            : (this.flags & 0xFFFF_FFFFL &~ 2)
        ;

        this.flags = this.flags & 0xFFFF_FFFFL;
    }
    public final void setFlag4(boolean value) {
        this.flags = (this.flags | 0x40000L) & 0xFFFF_FFFFL;

        this.flags = value
                ? this.flags | 4
                : (this.flags & 0xFFFF_FFFFL &~ 4)
        ;

        this.flags = this.flags & 0xFFFF_FFFFL;
    }

    public final boolean isActive() {
        return ((this.flags & 0x40000L & 0xFFFF_FFFFL) == 0X40000L) == false || ((this.flags & 4L & 0xFFFF_FFFFL) == 4);
    }


    public ShapeFlagsRecord() {
        super(0x2FF, false, 0);
    }

    public ShapeFlagsRecord(long flags) {
        super(0x2FF, false, flags);
    }
}
