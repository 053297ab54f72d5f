/*
 * Holds a header copied from another record plus six shorts named first to sixth, declared out of
 * order, all zero.
 */
package app.chart2.metafile.records;

public class RoundRectRecord extends RecordBase {

        public RoundRectRecord(RecordBase record) {
            super(record);
        }

        public short second;
        public short third;
        public short fifth;
        public short first;
        public short fourth;
        public short sixth;

}
