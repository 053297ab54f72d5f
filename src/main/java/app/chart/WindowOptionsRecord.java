package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class WindowOptionsRecord extends BiffRecord
{
	public WindowOptionsRecord(CellFlags2 xq)
	{
		int i;
		recordType = 1165;
		data = new byte[15];
		byte[] ai = ByteUtil.intToBytes(xq.getLevel());
		System.arraycopy(ai, 0, data, 4, 2);
		// A level of 0xfffe also sets bytes 6 and 7 to 0xff.
		if((xq.getLevel() & 0xffff) == 0xfffe)
		{
			data[6] = -1;
			data[7] = -1;
		}
		if(xq.itemsA != null)
		{
			ai = ByteUtil.intToBytes(xq.itemsA.size());
			System.arraycopy(ai, 0, data, 8, 4);
		}
		// Bit 0 is set when flagBit15 is clear. Bits 1 to 12 follow flagBit2 to flagBit13.
		if(!xq.flagBit15)
			i = 1;
		else
			i = 0;
		if(xq.flagBit2)
			i |= 2;
		if(xq.flagBit3)
			i |= 4;
		if(xq.flagBit4)
			i |= 8;
		if(xq.flagBit5)
			i |= 0x10;
		if(xq.flagBit6)
			i |= 0x20;
		if(xq.flagBit7)
			i |= 0x40;
		if(xq.flagBit8)
			i |= 0x80;
		if(xq.flagBit9)
			i |= 0x100;
		if(xq.flagBit10)
			i |= 0x200;
		if(xq.flagBit11)
			i |= 0x400;
		if(xq.flagBit12)
			i |= 0x800;
		if(xq.flagBit13)
			i |= 0x1000;
		ai = ByteUtil.shortToBytes((short)i);
		System.arraycopy(ai, 0, data, 12, 2);
		byte byte0 = xq.isPackedFlag() ? (byte)1 : 0;
		data[14] = byte0;
	}
}
