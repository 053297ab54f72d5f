/*
 * Fixed-size record of type 0x2B09 holding three unsigned 32-bit values and four single bytes,
 * read and written in the same field order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ExternalObjectRef extends Record
{
	/**
	 * The long fields hold unsigned 32-bit values so they stay non-negative; writeData keeps only
	 * their low 32 bits.
	 */
	public long firstLong;
	public long secondLong;
	public byte flagsA;
	public byte flagsB;
	public byte flagsC;
	public byte flagsD;
	public long thirdLong;

	public ExternalObjectRef()
	{
		header.type = 0x2B09;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32((int)(firstLong & 0xFFFF_FFFFL));
		writer.writeInt32((int)(secondLong & 0xFFFF_FFFFL));
		writer.writeByte(flagsA);
		writer.writeByte(flagsB);
		writer.writeByte(flagsC);
		writer.writeByte(flagsD);
		writer.writeInt32((int)(thirdLong & 0xFFFF_FFFFL));
	}

	@Override
	public int getDataSize()
	{
		// 4 + 4 + 1 + 1 + 1 + 1 + 4 = 16 bytes, matching what writeData emits.
		return 16;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		firstLong = reader.readUInt32();
		secondLong = reader.readUInt32();
		flagsA = reader.readByte();
		flagsB = reader.readByte();
		flagsC = reader.readByte();
		flagsD = reader.readByte();
		thirdLong = reader.readUInt32();
	}
}
