/*
 * Holds a header copied from the given record plus one int, zero by default.
 */
package app.chart2.metafile.records;

public class SelectClipRegionRecord extends RecordBase {
        public SelectClipRegionRecord(RecordBase record) {
            super(record);
        }
        public int value;
}
