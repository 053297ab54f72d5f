/*
 * Builds a 12-byte record 0x1e5 from the sheet's zoom, a base width from the book's sheets, the
 * view type and two flag bytes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ZoomRecord extends BiffRecord
{

	public ZoomRecord(Worksheet cc1, BookContext ac1) {
		recordType = 0x1e5;
		data = new byte[12];
		double d = cc1.cells.columnStore.zoom;
		int l = ZoomMath.baseWidth(ac1.sheets);
		// With a base width of 8, zoom 2 gives 8 + 512 = 520, and zoom 0.5 gives 0.5 × 264 = 132.
		// The result is rounded and kept to 16 bits.
		if(d > 1.0D)
			d = (double)l + d * 256D;
		else
			d = d * ((double)l + 256D);
		l = (int)Math.floor(d + 0.5D) & 0xffff;
		byte abyte0[] = ByteUtil.intToBytes(l);
		System.arraycopy(abyte0, 0, data, 0, 4);
		l = (int)cc1.cells.columnStore.zoom;
		abyte0 = ByteUtil.intToBytes(l);
		System.arraycopy(abyte0, 0, data, 4, 2);
		l = cc1.cells.viewType;
		abyte0 = ByteUtil.intToBytes(l);
		System.arraycopy(abyte0, 0, data, 6, 2);
		byte byte0;
		// Byte 8 is 2 only for view type 0.
		if(cc1.cells.viewType == 0)
			byte0 = 2;
		else
			byte0 = 0;
		data[8] = byte0;
		data[10] = cc1.cells.cellData.optionFlags;
		data[11] = cc1.cells.columnStore.displayFlags;
	}
}
