/*
 * Holds a header copied from the given record plus two shorts, both zero until set.
 */
package app.chart2.metafile.records;

public class OffsetClipRegionRecord extends RecordBase {
        public OffsetClipRegionRecord(RecordBase record) {
            super(record);
        }
        public short first;
    public short second;
}
