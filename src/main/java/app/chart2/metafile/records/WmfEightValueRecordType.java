package app.chart2.metafile.records;

/**
 * Arc record: the end point, the start point and the bounding rectangle (bottom, right, top, left). Only the header is copied; the eight shorts, in record order, start at zero.
 */
public class WmfEightValueRecordType extends RecordBase {
    public WmfEightValueRecordType(RecordBase record) {
        super(record);
    }
    public short first;
    public short second;
    public short third;
    public short fourth;
    public short fifth;
    public short sixth;
    public short seventh;
    public short eighth;
}
