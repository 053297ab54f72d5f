/*
 * Holds a header copy plus an int value and a short flag, both zero by default.
 */
package app.chart2.metafile.records;

public class SetMapModeRecord extends RecordBase {

        public SetMapModeRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
