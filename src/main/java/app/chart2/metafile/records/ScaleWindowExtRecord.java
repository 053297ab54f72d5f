/*
 * Uses the same four-short layout as the viewport scaling record, behind a header copied from
 * another record.
 */
package app.chart2.metafile.records;

public class ScaleWindowExtRecord extends RecordBase {
        public ScaleWindowExtRecord(RecordBase record) {
            super(record);
        }
    public short second;
    public short third;
        public short fourth;
        public short first;

}
