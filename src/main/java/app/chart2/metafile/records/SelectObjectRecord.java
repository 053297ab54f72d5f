/*
 * Copies another record's header and holds a single int value, zero until set.
 */
package app.chart2.metafile.records;

public class SelectObjectRecord extends RecordBase {

        public SelectObjectRecord(RecordBase record) {
            super(record);
        }

        public int value;
}
