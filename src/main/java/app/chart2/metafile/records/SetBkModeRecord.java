/*
 * Copies a record header and adds an int value and a short flag, both zero.
 */
package app.chart2.metafile.records;

public class SetBkModeRecord extends RecordBase {

        public SetBkModeRecord(RecordBase record) {
            super(record);
        }
        public int value;
        public short flag;
}
