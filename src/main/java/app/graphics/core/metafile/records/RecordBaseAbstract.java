/*
 * Abstract RecordHeader subclass that only forwards its header to super.
 */
package app.graphics.core.metafile.records;

public abstract class RecordBaseAbstract extends RecordHeader {
    public RecordBaseAbstract(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
