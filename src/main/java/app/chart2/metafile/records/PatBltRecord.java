/*
 * Holds a header copied from another record, a long, and four shorts; the constructor sets none of
 * them.
 */
package app.chart2.metafile.records;

public class PatBltRecord extends RecordBase {

        public PatBltRecord(RecordBase record) {
            super(record);
        }

        public long value;

        public short first;
        public short second;
        public short third;
        public short fourth;
}
