/*
 * Holds a header copy plus a single int that the constructor leaves at zero.
 */
package app.chart2.metafile.records;

public class RestoreDcRecord extends RecordBase {
        public RestoreDcRecord(RecordBase record) {
            super(record);
        }
        public int value;
}
