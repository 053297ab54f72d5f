/*
 * Abstract RecordHeader subtype that adds no state; both constructors only chain upward.
 */
package app.graphics.core.metafile.records;

public abstract class BaseRecord extends RecordHeader {
    public BaseRecord() {
    }

    public BaseRecord(RecordHeader header) {
        super(header);
    }
}
