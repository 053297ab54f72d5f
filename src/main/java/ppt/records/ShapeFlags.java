/*
 * Edits single bits of a 32-bit flag value held by RecordBase, which is built with 511, false and
 * the starting flags.
 */
package ppt.records;

public class ShapeFlags extends RecordBase {
    public final void setAutoFit(boolean value) {
        this.value = 0xffffffffL & (value ? (this.value | 0x80000L) : (this.value & 0xfff7ffffL));
    }

    public final void setLocked(boolean value) {
        // setLocked always sets the 0x80000 bit through setAutoFit first, just as setVisible
        // always sets 0x10000; starting from 0, setLocked(true) gives 0x80008.
        setAutoFit(true);
        this.value = 0xffffffffL & ((!value) ? (this.value & 0xfffffff7L) : (this.value | 0x8L));
    }

    public final void setVisible(boolean value) {
        long result = (this.value | 0x10000L) & 0xffffffffL;
        this.value = result;
        result = (!value) ? (result & 0xfffffffeL) : (result | 0x1L);
        this.value = result & 0xffffffffL;
    }

    public ShapeFlags() {
        super(511, false, 0L);
    }

    public ShapeFlags(long flags) {
        super(511, false, flags);
    }
}
