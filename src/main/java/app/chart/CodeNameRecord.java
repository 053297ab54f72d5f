package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The CODENAME record (type 442) of the workbook or of a sheet: the character count, a flag byte
 * 1 and the name in UTF-16, as the record reader decodes it.
 */
public class CodeNameRecord extends RecordHeader4 {
    public CodeNameRecord() {
        this.recordType = 442;
    }

    public void setValue(String name) {
        byte[] chars = TextCodec.getInstance().encode(name);
        this.data = new byte[chars.length + 3];
        this.dataLength = (short) this.data.length;
        System.arraycopy(ByteUtil.shortToBytes(name.length()), 0, this.data, 0, 2);
        this.data[2] = 1;
        System.arraycopy(chars, 0, this.data, 3, chars.length);
    }
}
