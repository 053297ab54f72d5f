/*
 * Same shape as the line-to record: a header copy and two shorts.
 */
package app.chart2.metafile.records;

public class MoveToRecord extends RecordBase {
        public MoveToRecord(RecordBase record) {
            super(record);
        }
        public short first;
        public short second;
}
