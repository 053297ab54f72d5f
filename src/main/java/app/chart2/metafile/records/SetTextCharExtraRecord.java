/*
 * Holds a header copy plus one short value, zero after construction.
 */
package app.chart2.metafile.records;

public class SetTextCharExtraRecord extends RecordBase {
        public SetTextCharExtraRecord(RecordBase record) {
            super(record);
        }
        public short value;
}
