/*
 * Abstract base that adds a long timestamp and four reserved shorts to the copied header;
 * StretchDibRecord and the blit records extend it.
 */
package app.chart2.metafile.records;

public abstract class SizedRecord extends RecordBase{
        public SizedRecord(RecordBase record) {
            super(record);
        }
        public long timestamp;
    public short reserved4;

    public short reserved2;
    public short reserved3;

    public short reserved1;
}
