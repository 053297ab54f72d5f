package ppt.records;

/**
 * Record type 319 whose value is a 32-bit flag word.
 */
public class OptionsAtom extends RecordBase {
    // Sets or clears bit 0x40000, keeping the value within 32 bits.
    public final void setFlag(boolean flag) {
        if (flag) {
            value |= 0x40000L;
        } else {
            value &= ~0x40000L;
        }
        value &= 0xffffffffL;
    }

    public OptionsAtom() {
        // A value of 0 starts with every flag clear.
        super(319, false, 0L);
    }

    public OptionsAtom(long value) {
        super(319, false, value);
    }
}
