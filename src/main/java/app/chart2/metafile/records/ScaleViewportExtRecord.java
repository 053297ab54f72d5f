/*
 * Copies a record header and carries four shorts, first through fourth, which callers fill in.
 */
package app.chart2.metafile.records;

public class ScaleViewportExtRecord extends RecordBase {
        public ScaleViewportExtRecord(RecordBase record) {
            super(record);
        }
        public short first;
        public short second;
    public short third;
    public short fourth;
}
