/*
 * Copies a record header and adds four shorts, declared out of order but named first through
 * fourth.
 */
package app.chart2.metafile.records;

public class EllipseRecord extends RecordBase {
        public EllipseRecord(RecordBase record) {
            super(record);
        }
        public short fourth;
    public short first;
    public short second;
    public short third;

}
