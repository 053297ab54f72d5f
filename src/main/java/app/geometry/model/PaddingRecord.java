package app.geometry.model;

/**
 * Adds no fields, so equality, hashing and text are inherited from TransformRecord2.
 */
public class PaddingRecord extends TransformRecord2 {
    public PaddingRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
