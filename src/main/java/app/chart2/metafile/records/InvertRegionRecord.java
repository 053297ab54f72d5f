/*
 * Holds a header copied from the given record plus one int, initially zero.
 */
package app.chart2.metafile.records;

public class InvertRegionRecord extends RecordBase {

        public InvertRegionRecord(RecordBase record) {
            super(record);
        }

        public int value;
}
