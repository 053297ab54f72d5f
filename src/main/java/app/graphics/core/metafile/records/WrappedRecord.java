/*
 * RecordHeader subtype that adds no fields; it only forwards a header upward.
 */
package app.graphics.core.metafile.records;

public class WrappedRecord extends RecordHeader {
    public WrappedRecord(RecordHeader header) {
        super(header);
    }
}
