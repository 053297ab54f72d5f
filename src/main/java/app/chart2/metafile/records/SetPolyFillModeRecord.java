/*
 * Adds an int value and a short flag on top of a copied header, both starting at zero.
 */
package app.chart2.metafile.records;

public class SetPolyFillModeRecord extends RecordBase {

        public SetPolyFillModeRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
