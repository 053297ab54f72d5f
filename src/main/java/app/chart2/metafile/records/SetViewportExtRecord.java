/*
 * Holds a header copy plus two shorts, first and second, that callers fill in.
 */
package app.chart2.metafile.records;

public class SetViewportExtRecord extends RecordBase {
        public SetViewportExtRecord(RecordBase record) {
            super(record);
        }
        public short first;
        public short second;
}
