/*
 * Holds a header copied from another record plus one int, which is zero after construction.
 */
package app.chart2.metafile.records;

public class DeleteObjectRecord extends RecordBase {
        public DeleteObjectRecord(RecordBase record) {
            super(record);
        }
        public int value;
}
