/*
 * Declares no fields of its own and only gives GraphicsRecordBase a distinct type.
 */
package app.graphics.core.metafile.records;

public class ContainerRecord extends GraphicsRecordBase {
    public ContainerRecord(final RecordHeader header) {
        super(header);
    }
}
