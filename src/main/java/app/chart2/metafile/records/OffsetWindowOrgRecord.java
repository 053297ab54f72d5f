/*
 * Holds a header copy plus two shorts, with second declared before first.
 */
package app.chart2.metafile.records;

public class OffsetWindowOrgRecord extends RecordBase {
        public OffsetWindowOrgRecord(RecordBase record) {
            super(record);
        }
        public short second;
        public short first;
}
