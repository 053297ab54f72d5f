package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The FEAT record (type 2152) of an ignored-errors entry (feature type 3), the mirror of
 * ParseContext.readFormulaRefs: the ranges from 27, then the 4-byte flags of the error kinds the
 * ranges ignore.
 */
public class IgnoredErrorRecord extends RecordHeader4 {
    public IgnoredErrorRecord() {
        this.recordType = 2152;
    }

    public void write(EndMarker entry) {
        int refs = entry.entries.size();
        int size = 27 + refs * 8 + 4;
        this.dataLength = (short) size;
        this.data = new byte[size];
        this.data[0] = 104;
        this.data[1] = 8;
        this.data[12] = 3;
        System.arraycopy(ByteUtil.shortToBytes(refs), 0, this.data, 19, 2);
        int offset = 27;
        for (int i = 0; i < refs; i++) {
            CellRect rect = (CellRect) entry.entries.get(i);
            System.arraycopy(ByteUtil.shortToBytes(rect.firstRow), 0, this.data, offset, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.lastRow), 0, this.data, offset + 2, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.firstCol), 0, this.data, offset + 4, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.lastCol), 0, this.data, offset + 6, 2);
            offset += 8;
        }
        System.arraycopy(ByteUtil.intToBytes(entry.flags), 0, this.data, offset, 4);
    }
}
