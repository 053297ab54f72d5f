/*
 * Holds a header copy plus two ints and two shorts, all starting at zero.
 */
package app.chart2.metafile.records;

public class FrameRegionRecord extends RecordBase {
        public FrameRegionRecord(RecordBase record) {
            super(record);
        }
    public int value;
    public short second;
    public short first;
    public int count;
}
