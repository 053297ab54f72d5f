/*
 * Builds an 18-byte data buffer for record type 0x3c. It copies in order the column index, the
 * format style, a scaled width, a resolved XF index and a 2-byte flag word.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;

public class XfRecord extends BiffRecord
{
	public XfRecord()
	{
		recordType = 0x3c;
	}

    /**
     *  Writes a data-record.
     */
    public void writeRecord(ColumnInfo colInfo, int formatStyle, int dpi, HashMap<Integer, Integer> formatStyles)
    {

        data = new byte[18];

        int index = 0;
        System.arraycopy(ByteUtil.toBytes(colInfo.colIndex), 0, data, index, 4);
        index += 4;

        System.arraycopy(ByteUtil.toBytes(formatStyle), 0, data, index, 4);
        index += 4;

        double width = colInfo.width;
        // Width 2 at dpi 5 gives 2*256+5+0.5 = 517.5, truncated to 517; width 0.5 gives
        // (5+256)*0.5+0.5 = 131.
        int tempVar = (int) (colInfo.width >= 1 ? width * 0x100 + dpi + 0.5 : (dpi + 256.0) * width + 0.5);
        System.arraycopy(ByteUtil.toBytes(tempVar), 0, data, index, 4);
        index += 4;

        int xfIndex;
        if (colInfo.formatIndex == -1)
        {
            // A formatIndex of -1 falls back to key 0x0f; if the key is absent, unboxing the null
            // result throws NullPointerException.
            xfIndex = formatStyles.get(0x0f);
        }
        else
        {
            xfIndex = formatStyles.get(colInfo.formatIndex);
        }
        System.arraycopy(ByteUtil.toBytes(xfIndex), 0, data, index, 4);
        index += 4;

        int grbit = 0;
        grbit |= colInfo.isHidden() ? 0x01 : 0x0;

        // The low byte of the outline bits moves into bits 8-15, beside hidden (bit 0), best fit
        // (0x1000) and the 0x02 bit, which is always set.
        grbit |= (colInfo.getOutlineBits() & 0xff) > 0 ? (colInfo.getOutlineBits() & 0xff) << 8 : 0x0;

        grbit = colInfo.isBestFit() ? grbit | 0x1000 : grbit;

        grbit |= 0x02;

        // Only 2 bytes are copied, filling offsets 16 and 17.
        System.arraycopy(ByteUtil.toBytes(grbit), 0, data, index, 2);

    }

}
