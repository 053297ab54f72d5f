/*
 * Value record of type 0x39F whose bit 0 is set or cleared through setFlag.
 */
package ppt.records;

public class FlaggedShapeRecord927 extends LongValueRecord {
    public void setFlag(boolean value) {
        this.value = this.value & 0xFFFF_FFFFL;

        this.value = value
                ? this.value | 1
                : (this.value & 0xFFFF_FFFFL) & ~1
        ;
    }

    public FlaggedShapeRecord927(long value)
    {
        super(0x39F, false, value);
    }

    public FlaggedShapeRecord927()
    {
        super(0x39F, false, 0L);

        this.setFlag(false);

        // Bits 1 and 2 are cleared as well, leaving the default value 0.
        this.value = (this.value & 0xFFFF_FFFFL) & ~2;

        this.value = (this.value & 0xFFFF_FFFFL) & ~4;
    }
}
