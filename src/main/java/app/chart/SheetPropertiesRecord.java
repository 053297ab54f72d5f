/*
 * Builds a 13-byte record of type 0x81D from a sheet converter. The header row goes at offset 4
 * and the sheet index at offset 8, four bytes each. Byte 12 holds flags, and bytes 0 to 3 stay
 * zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SheetPropertiesRecord extends BiffRecord {

    public SheetPropertiesRecord(SheetConverter converter)
    {
        this.recordType = 0x81D;
        this.data = new byte[13];
        System.arraycopy(ByteUtil.intToBytes(converter.headerRow), 0, this.data, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(converter.sheetIndex), 0, this.data, 8, 4);
        // Flags in byte 12: state 0 sets 1 and state 1 sets 2; depth 2 sets 8 and depth 1 sets 4;
        // enabled sets 16. For example, state 1, depth 1 and enabled give 2|4|16 = 22.
        if (converter.state == 0)
            this.data[12] = (byte)(this.data[12] | 1);
        else if (converter.state == 1)
            this.data[12] = (byte)(this.data[12] | 2);
        if (converter.depth == 2)
            this.data[12] = (byte)(this.data[12] | 8);
        else if (converter.depth == 1) 
            this.data[12] = (byte)(this.data[12] | 4);
        if (converter.enabled)
            this.data[12] = (byte)(this.data[12] | 16);
    }
}
