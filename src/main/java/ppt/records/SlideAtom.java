/*
 * Record of type 11011 whose 16-byte body holds three unsigned 32-bit ids, two flag bytes and two
 * padding bytes.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideAtom extends Record
{
	public long sourceId;
	public long targetId;
	public long extraId;
	public byte flagA;
	public byte flagB;

	public SlideAtom()
	{
		this.header.type = 11011;
	}

	@Override
	public int getDataSize()
	{
		return 4 + 4 + 4 + 1 + 1 + 2;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32((int) (0xFFFFFFFFL & sourceId));
		writer.writeInt32((int) (0xFFFFFFFFL & targetId));
		writer.writeInt32((int) (0xFFFFFFFFL & extraId));
		writer.writeByte(flagA);
		writer.writeByte(flagB);
		// These two zero bytes keep the written body at the 16 bytes that getDataSize reports.
		writer.writeByte((byte) 0);
		writer.writeByte((byte) 0);
	}

	@Override
	public void readData(BinaryReader reader)
	{
		// Ids are read unsigned into longs, and writeData masks them back to 32 bits.
		sourceId = reader.readUInt32();
		targetId = reader.readUInt32();
		extraId = reader.readUInt32();
		flagA = reader.readByte();
		flagB = reader.readByte();
		// skip the two padding bytes
		reader.stream.seek(2L, 1);
	}
}
