/*
 * Base for records that read a 4-bit level from bits 8 to 11 of flags; e.g. flags 0x0A05 give 10.
 */
package graphics.metafile;

public abstract class FlaggedRecord extends BaseRecord {
    public FlaggedRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public FlaggedRecord() {}

    public final byte getLevel() {
        return (byte)((this.flags & 0xF00) >> 8);
    }
}
