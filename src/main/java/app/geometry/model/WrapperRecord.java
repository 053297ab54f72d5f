/*
 * Adds no fields; its one constructor only hands the header to RecordHeader's.
 */
package app.geometry.model;

public class WrapperRecord extends RecordHeader {
    public WrapperRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
