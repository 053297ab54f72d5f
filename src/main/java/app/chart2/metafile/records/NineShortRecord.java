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
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
    public int eighth;
    public int ninth;
    public DibImage image;
}
