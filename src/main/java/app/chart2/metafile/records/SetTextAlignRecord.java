/*
 * Copies the given record's header and adds an int value and a short flag.
 */
package app.chart2.metafile.records;

public class SetTextAlignRecord extends RecordBase {

        public SetTextAlignRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
