/*
 * FlaggedRecord built only from an existing BaseRecord, adding no fields or behavior of its own.
 */
package graphics.metafile;

public class WrappedRecord extends FlaggedRecord {
    public WrappedRecord(BaseRecord s) {
        super(s);
    }
}
