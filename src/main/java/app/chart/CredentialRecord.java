package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The TABLESTYLES record (type 2190), the mirror of ParseContext.readTableStyles: the count of
 * table styles (the 144 built-in ones plus the custom ones), then the default table style name
 * and the default pivot style name.
 */
public class CredentialRecord extends RecordHeader4 {
    public CredentialRecord(TableStyleCollection styles) {
        this.recordType = 2190;
        String tableStyle = styles.getValue();
        String pivotStyle = styles.defaultStyleName;
        int tableLength = tableStyle == null ? 0 : tableStyle.length();
        int pivotLength = pivotStyle == null ? 0 : pivotStyle.length();
        this.dataLength = (short) (20 + (tableLength + pivotLength) * 2);
        this.data = new byte[this.dataLength];
        this.data[0] = -114;
        this.data[1] = 8;
        System.arraycopy(ByteUtil.intToBytes(144 + styles.getCount()), 0, this.data, 12, 4);
        System.arraycopy(ByteUtil.shortToBytes(tableLength), 0, this.data, 16, 2);
        System.arraycopy(ByteUtil.shortToBytes(pivotLength), 0, this.data, 18, 2);
        if (tableLength != 0) {
            byte[] chars = TextCodec.unicode().encode(tableStyle);
            System.arraycopy(chars, 0, this.data, 20, chars.length);
        }
        if (pivotLength != 0) {
            byte[] chars = TextCodec.unicode().encode(pivotStyle);
            System.arraycopy(chars, 0, this.data, 20 + tableLength * 2, chars.length);
        }
    }
}
