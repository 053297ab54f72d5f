package app.chart2.metafile.records;

import f.g.b.yf0.dib.DibImage;

/**
 * SetDIBitsToDevice record: colour usage, scan count, start scan, source origin, extent and
 * destination origin, in record order, then the device-independent bitmap.
 */
public class NineShortRecord extends RecordBase {
    public NineShortRecord(RecordBase record) {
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
    public short ninth;
    public DibImage image;
}
