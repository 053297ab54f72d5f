package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A COLINFO record (0x7D) for a run of columns with the same settings: first and last column,
 * width in 1/256 of a character plus the font's padding (baseWidth), style index, then the flags
 * ColumnInfo.loadFromBytes reads back (hidden, custom width, collapsed; outline level, best fit).
 */
public class ColumnRangeWriter extends RecordHeader4 {

    public ColumnRangeWriter() {
        this.recordType = (short) 0x7D;
        this.dataLength = (short) 12;
        this.data = new byte[12];
    }

    public void setRange(ColumnInfo column, int baseWidth, int first, int last) {
        System.arraycopy(ByteUtil.toShortBytes((short) first), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.toShortBytes((short) last), 0, this.data, 2, 2);
        // Inverse of loadFromBytes: widths from one character up carry the padding, narrower ones
        // are a share of one character plus padding.
        double width = column.width;
        int raw = width >= 1.0 ? (int) (width * 256.0 + 0.5) + baseWidth : (int) (width * (baseWidth + 256) + 0.5);
        System.arraycopy(ByteUtil.toShortBytes((short) raw), 0, this.data, 4, 2);
        int style = column.formatIndex == -1 ? 15 : column.formatIndex;
        System.arraycopy(ByteUtil.toShortBytes((short) style), 0, this.data, 6, 2);
        int flags = column.flags & 0xFF;
        this.data[8] = (byte) (((flags & 32) != 0 ? 1 : 0) | ((flags & 128) == 0 ? 2 : 0) | ((flags & 64) != 0 ? 4 : 0));
        this.data[9] = (byte) ((flags & 7) | ((flags & 16) != 0 ? 16 : 0));
    }
}
