/*
 * Abstract BaseRecord subclass that adds no state, only the two constructors.
 */
package graphics.metafile;

public abstract class ExtendedRecord extends BaseRecord {

    public ExtendedRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public ExtendedRecord() {
    }
}
