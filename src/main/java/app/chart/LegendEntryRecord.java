package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The chart LEGENDEXCEPTION record (4163) of one legend entry: the entry index (65535 for the
 * entry of a whole series) and its flags, bit 0 the entry is deleted, bit 1 a text block with the
 * entry's own label settings follows.
 */
public class LegendEntryRecord extends RecordHeader4 {
    public LegendEntryRecord(boolean deleted, int index) {
        this.recordType = (short) 4163;
        this.dataLength = (short) 4;
        this.data = new byte[4];
        System.arraycopy(ByteUtil.intToBytes(index), 0, this.data, 0, 2);
        this.data[2] = (byte) (deleted ? 1 : 2);
    }
}
