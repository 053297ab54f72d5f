/*
 * Copies a record header and holds four shorts, all zero until a caller assigns them.
 */
package app.chart2.metafile.records;

public class ExcludeClipRectRecord extends RecordBase {

        public ExcludeClipRectRecord(RecordBase record) {
            super(record);
        }
        public short third;
    public short fourth;
    public short second;
    public short first;
}
