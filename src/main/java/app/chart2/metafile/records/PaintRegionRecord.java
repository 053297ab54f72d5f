/*
 * Copies a record header and adds one int, zero by default.
 */
package app.chart2.metafile.records;

public class PaintRegionRecord extends RecordBase {
        public PaintRegionRecord(RecordBase record) {
            super(record);
        }
        public int value;
}
