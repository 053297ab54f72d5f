package app.chart2.metafile.records;

/**
 * Only the header comes from the argument; the layout value and the reserved flag start at zero.
 */
public class SetLayoutRecord extends RecordBase {

        public SetLayoutRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public short flag;
}
