/*
 * Holds a copied header plus an int value and a short flag that callers set.
 */
package app.chart2.metafile.records;

public class SetStretchBltModeRecord extends RecordBase {

        public SetStretchBltModeRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
