/*
 * Adds no fields; it only copies the header of the given record.
 */
package app.chart2.metafile.records;

public class EmptyRecord extends RecordBase {

        public EmptyRecord(RecordBase record) {
            super(record);
        }

}
