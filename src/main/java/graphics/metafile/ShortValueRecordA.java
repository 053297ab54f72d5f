/*
 * ShortRecord subclass whose only change is returning the raw flags field from getFlags.
 */
package graphics.metafile;

public class ShortValueRecordA extends ShortRecord {
    public ShortValueRecordA(BaseRecord s) {
        super(s);
    }

    @Override
    public short getFlags() {
        return this.flags;
    }
}
