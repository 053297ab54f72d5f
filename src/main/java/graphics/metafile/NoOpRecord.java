/*
 * SimpleRecord with no fields; it can only be built from an existing BaseRecord.
 */
package graphics.metafile;

public class NoOpRecord extends SimpleRecord {

    public NoOpRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
