/*
 * Fills the data bytes of a record of type 0x0802 from an ArrayFormula: type bytes, the formula
 * header at offset 2, name length at 16, name body from 18, then two option bytes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FontNameRecord extends RecordHeader4
{
    public FontNameRecord()
    {
        recordType = 0x0802;
    }

    public void writeName(ArrayFormula rr)
    {
        String name = rr.name;
        this.dataLength = (short)(AreaRenderer.stringFieldSize(name) + 20);

        this.data = new byte[dataLength];

        this.data[0] = 0x02;
        this.data[1] = 0x08;

        System.arraycopy(rr.header, 0, this.data, 2, rr.header.length);

        System.arraycopy(ByteUtil.shortToBytes((short)name.length()), 0, this.data, 16, 2);
        int offset = 18;
        if (name.length() > 0)
        {
            offset += AreaRenderer.writeStringBody(this.data, offset, name);
        }

        // Options follow the string body, so their offset moves with the name; an empty name puts
        // them at 18.
        System.arraycopy(ByteUtil.toBytes(rr.options), 0, this.data, offset, 2);
    }
}
