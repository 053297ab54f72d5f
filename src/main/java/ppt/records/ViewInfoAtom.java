/*
 * Record of type 61748 with a 12-byte body of three 32-bit fields in fixed order. The outer two
 * are unsigned values held in longs, and the middle one is a signed int.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ViewInfoAtom extends Record
{
    public ViewInfoAtom()
	{
		header.type = 61748;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Masking writes only the low 32 bits, so a long above 0xFFFFFFFF loses its high bits.
		writer.writeInt32((int)(startTime & 0xFFFFFFFFL));
		writer.writeInt32(count);
		writer.writeInt32((int)(endTime & 0xFFFFFFFFL));
	}

	public long startTime;
	public int count;
	public long endTime;

	@Override
	public int getDataSize()
	{
		return 12;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		startTime = reader.readUInt32();
		count = reader.readInt32();
		endTime = reader.readUInt32();
	}
}
