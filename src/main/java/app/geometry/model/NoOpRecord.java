/*
 * Adds no fields to AbstractRecord and only forwards the header to the superclass.
 */
package app.geometry.model;

public class NoOpRecord extends AbstractRecord {

    public NoOpRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
