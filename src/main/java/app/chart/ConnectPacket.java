/*
 * Builds a record of type 293 from a RowInfo's field spec and sheet. It writes four-byte ints for
 * the sheet id, normalized function, field index, base field index and base item at offsets 0 to
 * 16. The two-byte number format goes at 20, then a flag byte at 24 and the caption when one
 * exists.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

public class ConnectPacket extends BiffRecord {	
	
	public ConnectPacket(RowInfo ri) throws Exception {
		recordType = 293;
		
		DataFieldSpec vf = ri.spec;
		String s = vf.caption;
		
		// Without a caption the buffer stops at 25 bytes and byte 24 stays zero; with one,
		// lengthProductSum extends it past offset 25 for the caption.
		data = new byte[s == null ? 25 : Calculations.lengthProductSum(s, 2, 4, 25)];
		System.arraycopy(ByteUtil.intToBytes(ri.sheet.sheetId), 0, data, 0, 4);
		
		System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.normalizeTextOperator(vf.function)),
				0, data, 4, 4);
		System.arraycopy(ByteUtil.intToBytes(vf.fieldIndex), 0, data, 8, 4);
		System.arraycopy(ByteUtil.intToBytes(vf.baseFieldIndex), 0, data, 12, 4);

		// modes 0 and 1 write fixed base item values
		if (ri.getMode() == 0) {
			System.arraycopy(ByteUtil.intToBytes(1048828),
					0, data, 16, 4);
		} else if (ri.getMode() == 1) {
			System.arraycopy(ByteUtil.intToBytes(1048829),
					0, data, 16, 4);
		} else {
			System.arraycopy(ByteUtil.intToBytes(vf.baseItemIndex), 0, data, 16, 4);
		}
		
		System.arraycopy(ByteUtil.shortToBytes(vf.numberFormat), 0, data, 20, 2);
		
		s = vf.caption;
		if (s != null) {
			data[24] = 1;
			AreaRenderer.writeString(data, 25, s);
		}
	}
	
}
