package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class WindowOptionsRecord extends BiffRecord
{
	public WindowOptionsRecord(MergeRegion xq)
	{
		int i;
		recordType = 1165;
		data = new byte[15];
		byte[] ai = ByteUtil.intToBytes(xq.getFirstColumn());
		System.arraycopy(ai, 0, data, 4, 2);
		// A first column of 0xfffe also sets bytes 6 and 7 to 0xff.
		if((xq.getFirstColumn() & 0xffff) == 0xfffe)
		{
			data[6] = -1;
			data[7] = -1;
		}
		if(xq.entries != null)
		{
			ai = ByteUtil.intToBytes(xq.entries.size());
			System.arraycopy(ai, 0, data, 8, 4);
		}
		// Bit 0 is set when the region is hidden, not when it is visible. Bits 1 to 12 follow the
		// remaining flags in the order below.
		if(!xq.visible)
			i = 1;
		else
			i = 0;
		if(xq.selected)
			i |= 2;
		if(xq.active)
			i |= 4;
		if(xq.frozen)
			i |= 8;
		if(xq.locked)
			i |= 0x10;
		if(xq.protectedFlag)
			i |= 0x20;
		if(xq.collapsed)
			i |= 0x40;
		if(xq.filtered)
			i |= 0x80;
		if(xq.sorted)
			i |= 0x100;
		if(xq.merged)
			i |= 0x200;
		if(xq.wrapped)
			i |= 0x400;
		if(xq.bold)
			i |= 0x800;
		if(xq.italic)
			i |= 0x1000;
		ai = ByteUtil.shortToBytes((short)i);
		System.arraycopy(ai, 0, data, 12, 2);
		byte byte0 = xq.hasBorder() ? (byte)1 : 0;
		data[14] = byte0;
	}
}
