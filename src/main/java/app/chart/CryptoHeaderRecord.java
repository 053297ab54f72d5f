/*
 * Builds an 88-byte record body with a quad from the context's sheet at offset 0 and the row index
 * at bytes 20-23. It also writes the value 2 at offsets 16, 32 and 60, and fills bytes 36-59 and
 * 64-87 with 255.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CryptoHeaderRecord extends BiffRecord
{
    public CryptoHeaderRecord(DimensionContext context)
    {
        this.recordType = 343;
        this.data = new byte[88];
        AreaRenderer.writeQuad(context.sheet, this.data, 0);
        this.data[16] = (byte)2;
        System.arraycopy(ByteUtil.toBytes(context.rowIndex), 0, this.data, 20, 4);
        this.data[32] = (byte)2;
        java.util.Arrays.fill(this.data, 36, 36 + 24, (byte)255);
        this.data[60] = (byte)2;
        java.util.Arrays.fill(this.data, 64, 64 + 24, (byte)255);
    }
}
