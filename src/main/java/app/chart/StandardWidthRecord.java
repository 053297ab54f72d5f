package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The STANDARDWIDTH record (type 153): the default column width in 1/256 character units, the
 * inverse of the reader's case 153 (widths under 1 are scaled by baseWidth + 256, wider ones
 * are 256 per character plus baseWidth).
 */
public class StandardWidthRecord extends RecordHeader4 {
    public StandardWidthRecord(double width, int baseWidth) {
        this.recordType = 153;
        this.dataLength = 2;
        this.data = new byte[2];
        int raw;
        if (width < 1.0) {
            raw = (int) (width * (baseWidth + 256.0) + 0.5);
        } else {
            raw = (int) (width * 256.0 + 0.5) + baseWidth;
        }
        if (raw > 65535) {
            raw = 65535;
        }
        System.arraycopy(ByteUtil.shortToBytes(raw), 0, this.data, 0, 2);
    }
}
