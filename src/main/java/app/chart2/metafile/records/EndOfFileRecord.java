/*
 * Header-only record: the constructor copies sequence, flags and length, and nothing else.
 */
package app.chart2.metafile.records;

public class EndOfFileRecord extends RecordBase {
        public EndOfFileRecord(RecordBase record) {
            super(record);
        }
}
