/*
 * Serializes a cell collection as a type 1102 record: a 4-byte count, then per item a 4-byte
 * position and one flag byte.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FlaggedPointRecord extends BiffRecord {
	public FlaggedPointRecord(CellCollection cols) {
		recordType = 1102;
		int size = cols.getCount();
		data = new byte[4 + 5 * size];
		System.arraycopy(ByteUtil.intToBytes(size), 0, data, 0, 4);
		int offset = 4;
		for (int i = 0; i < size; ++i) {
			FieldText obj = cols.getItem(i);
			System.arraycopy(ByteUtil.intToBytes(obj.position), 0, data, offset, 4);
			offset += 4;
			// Bit 0 marks flagged, bit 1 marks active.
			if (obj.flagged)
				data[offset] |= 0x01;
			if (obj.active)
				data[offset] |= 0x02;
			offset += 1;
		}
	}
}
