/*
 * Same layout as the exclude-clip record: a copied header and four shorts that start at zero.
 */
package app.chart2.metafile.records;

public class IntersectClipRectRecord extends RecordBase {
        public IntersectClipRectRecord(RecordBase record) {
            super(record);
        }
        public short third;
    public short second;
    public short fourth;
    public short first;
}
