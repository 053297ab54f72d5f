/*
 * Copies the header of another record and holds two shorts.
 */
package app.chart2.metafile.records;

public class LineToRecord extends RecordBase {
        public LineToRecord(RecordBase record) {
            super(record);
        }     public short first;
        public short second;
}
