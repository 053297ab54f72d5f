/*
 * Holds a copied header plus an int value and a short flag.
 */
package app.chart2.metafile.records;

public class SetRop2Record extends RecordBase {

        public SetRop2Record(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
