package app.chart2.metafile.records;

import app.imaging.model.CopyableRecord;

/**
 * DIBCreatePatternBrush record: the brush style, the colour usage and the pattern bitmap, which is
 * a device-independent bitmap or, for the pattern style, a device-dependent one.
 */
public class DibCreatePatternBrushRecord extends RecordBase {
    public DibCreatePatternBrushRecord(RecordBase record) {
        super(record);
    }
    public int first;
    public int second;
    public CopyableRecord bitmap;
}
