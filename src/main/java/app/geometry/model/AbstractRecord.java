/*
 * Abstract base that adds no state to RecordHeader; both constructors only delegate to it.
 */
package app.geometry.model;

public abstract class AbstractRecord extends RecordHeader {
    public AbstractRecord() {
    }

    public AbstractRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
