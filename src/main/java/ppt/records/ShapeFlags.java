package ppt.records;

public class ShapeFlags extends RecordBase {
    public final void setAutoFit(boolean value) {
        this.flags = 0xffffffffL & (value ? (this.flags | 0x80000L) : (this.flags & 0xfff7ffffL));
    }

    public final void setLocked(boolean value) {
        setAutoFit(true);
        this.flags = 0xffffffffL & ((!value) ? (this.flags & 0xfffffff7L) : (this.flags | 0x8L));
    }

    public final void setVisible(boolean value) {
        long result = (this.flags | 0x10000L) & 0xffffffffL;
        this.flags = result;
        result = (!value) ? (result & 0xfffffffeL) : (result | 0x1L);
        this.flags = result & 0xffffffffL;
    }

    public ShapeFlags() {
        super(511, false, 0L);
    }

    public ShapeFlags(long flags) {
        super(511, false, flags);
    }
}
