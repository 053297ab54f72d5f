package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class StatusPacket extends BiffRecord {
	
	public StatusPacket(CellFormat2 cf) {
		recordType = 1161;
		// The wide form adds four border bytes at offsets 12, 16, 20 and 24; bytes 0 to 3 are
		// always zero.
		data = new byte[cf.isWide() ? 28 : 12];
		
		int value = cf.code;
		
		// Low bytes 255 and 254 become -1 and -2 across four bytes; any other code copies one byte
		// only.
		int u = value & 0xFF;
		if (u == 255) {
			System.arraycopy(ByteUtil.intToBytes(-1), 0, data, 4, 4);
		} else if (u == 254) {
			System.arraycopy(ByteUtil.intToBytes(-2), 0, data, 4, 4);
		} else {
			System.arraycopy(ByteUtil.shortToBytes((short) value), 0, data, 4, 1);
		}
		
		data[8] = cf.getAlignment();
		
		int flag = 0;
		
		if (cf.isVisible()) {
			flag = flag | 1;
		}
		if (cf.isLocked()) {
			flag = flag | 0x02;
		}
		if (cf.isHidden()) {
			flag = flag | 0x04;
		}
		if (cf.isMerged()) {
			flag = flag | 0x08;
		}
		if (cf.isItalic()) {
			flag = flag | 0x10;
		}
		if (cf.isUnderlined()) {
			flag = flag | 0x20;
		}
		if (cf.isWide()) {
			flag = flag | 0x40;
		}
		// Bit 2 of cf.flags lands in 0x80.
		if ((cf.flags & 0xFFFF & 2) != 0) {
			flag = flag | 0x80;
		}
		
		data[9] = (byte) flag;
		
		int v = cf.getIndent() & 0xFF & (((cf.fontIndex & 0xFF) + 15) << 4);
		
		System.arraycopy(ByteUtil.intToBytes(v), 0, data, 10, 2);
		
		if (cf.isWide()) {
			data[12] = cf.borderTop;
			data[16] = cf.borderLeft;
			data[20] = cf.borderBottom;
			data[24] = cf.borderRight;
		}
	}
	
}
