/*
 * Builds a type 1133 string record: byte 0 is set to 8, the character count goes at offset 4, and
 * the encoded text starts at offset 6.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class StringRecord4 extends BiffRecord {
	public StringRecord4(String str) {
		recordType = 1133;
		data = new byte[str.length() * 2 + 4 + 2 + 4];
		data[0] = 8;
		System.arraycopy(ByteUtil.intToBytes(str.length()), 0, data, BASE, 2);//cch int16
		byte[] pBuf = CellsCalculations.encodeStringBytes(TextCodec.getDefaultEncoding(), str);
		System.arraycopy(pBuf, 0, data, BASE + 2, pBuf.length);
	}

	private static final int BASE = 4;
}
