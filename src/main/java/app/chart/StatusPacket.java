/*
 * Encodes a CellFormat2 as a record of type 1161. It writes the type code at offset 4, low flags
 * at 8, packed option bits at 9 and a two-byte nibble pair at 10, then range bytes when present.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class StatusPacket extends BiffRecord {
	
	public StatusPacket(CellFormat2 cf) {
		recordType = 1161;
		// With a range, its four bytes follow at offsets 12, 16, 20 and 24; bytes 0 to 3 are
		// always zero.
		data = new byte[cf.hasRange() ? 28 : 12];
		
		int value = cf.typeCode;
		
		// Low byte 255 or 254 writes -1 or -2 across four bytes; otherwise one byte of the short
		// encoding is copied, so typeCode 0x1FF counts as 255.
		int u = value & 0xFF;
		if (u == 255) {
			System.arraycopy(ByteUtil.intToBytes(-1), 0, data, 4, 4);
		} else if (u == 254) {
			System.arraycopy(ByteUtil.intToBytes(-2), 0, data, 4, 4);
		} else {
			System.arraycopy(ByteUtil.shortToBytes((short) value), 0, data, 4, 1);
		}
		
		data[8] = cf.getLowFlags();
		
		int flag = 0;
		
		if (cf.isBit8()) {
			flag = flag | 1;
		}
		if (cf.isBit9()) {
			flag = flag | 0x02;
		}
		if (cf.isBit10()) {
			flag = flag | 0x04;
		}
		if (cf.isBit11()) {
			flag = flag | 0x08;
		}
		if (cf.isBit12()) {
			flag = flag | 0x10;
		}
		if (cf.isBit13()) {
			flag = flag | 0x20;
		}
		if (cf.isBit14()) {
			flag = flag | 0x40;
		}
		// Bits 8 to 15 of the options land in bits 0 to 7.
		if (cf.isBit15()) {
			flag = flag | 0x80;
		}
		
		data[9] = (byte) flag;
		
		// Low nibble 3 with nibbleValue 2 gives 0x23.
		int v = (cf.getLowNibble() & 15) | ((cf.nibbleValue & 0xFF) << 4);
		
		System.arraycopy(ByteUtil.intToBytes(v), 0, data, 10, 2);
		
		if (cf.hasRange()) {
			data[12] = cf.firstRow;
			data[16] = cf.lastRow;
			data[20] = cf.firstColumn;
			data[24] = cf.lastColumn;
		}
	}
	
}
