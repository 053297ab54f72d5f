package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The TABLESTYLE record (type 2191) of one custom table style: pivot (0x2) and table (0x4) flags,
 * the element count and the name, as ParseContext.readTableStyles reads them.
 */
public class ConditionRecord extends RecordHeader4 {
    public ConditionRecord(ConditionList style) {
        this.recordType = 2191;
        String name = style.name == null ? "" : style.name;
        this.dataLength = (short) (20 + name.length() * 2);
        this.data = new byte[this.dataLength];
        this.data[0] = -113;
        this.data[1] = 8;
        int flags = (style.enabledFlag ? 2 : 0) | (style.visibleFlag ? 4 : 0);
        System.arraycopy(ByteUtil.shortToBytes(flags), 0, this.data, 12, 2);
        System.arraycopy(ByteUtil.intToBytes(style.items == null ? 0 : style.items.getCount()), 0, this.data, 14, 4);
        System.arraycopy(ByteUtil.shortToBytes(name.length()), 0, this.data, 18, 2);
        byte[] chars = TextCodec.unicode().encode(name);
        System.arraycopy(chars, 0, this.data, 20, chars.length);
    }
}
