/*
 * TransformRecordBase subtype with no state of its own; construction just forwards the header.
 */
package app.graphics.core.metafile.records;

public class WrapperRecord extends TransformRecordBase {
    public WrapperRecord(RecordHeader header) {
        super(header);
    }
}
