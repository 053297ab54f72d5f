/*
 * Holds a header copied from another record plus two ints, count and value, both initially zero.
 */
package app.chart2.metafile.records;

public class SetTextJustificationRecord extends  RecordBase {

        public SetTextJustificationRecord(RecordBase record) {
            super(record);
        }


        public int count;

        public int value;
}
