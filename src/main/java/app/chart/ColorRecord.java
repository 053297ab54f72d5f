/*
 * Builds an 8-byte record of type 248 from three shorts placed at byte offsets 0, 2 and 6. It
 * takes them either from colour components or from a rule filter. Bytes 4 and 5 are never written
 * and stay zero from the new array.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ColorRecord extends RecordHeader4 {

    public ColorRecord(ColorComponents colorComponents) {
        this.recordType = (short) 248;
        this.dataLength = (short) 8;
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.shortToBytes(colorComponents.red), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(colorComponents.green), 0, this.data, 2, 2);
        // Blue goes to offset 6, leaving the zero gap at bytes 4–5 between green and blue.
        System.arraycopy(ByteUtil.shortToBytes(colorComponents.blue), 0, this.data, 6, 2);
    }

    /** Same layout for a filter of a calculated item's rule (248): field at 0, item at 2, count at 6. */
    public ColorRecord(RuleFilter filter) {
        this.recordType = (short) 248;
        this.dataLength = (short) 8;
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.shortToBytes(filter.field), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.itemType), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(filter.itemCount), 0, this.data, 6, 2);
    }
}
