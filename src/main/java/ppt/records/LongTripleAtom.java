/*
 * Record of type 61736 whose 16-byte body holds four 32-bit fields, read and written in
 * declaration order. DocumentPropertiesAtom looks it up by this type.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * Record that holds three unsigned 32-bit values and one signed 32-bit value.
 */
public class LongTripleAtom extends Record
{
	public LongTripleAtom()
	{
		header.type = 61736;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Masking keeps only the low 32 bits, so any bits above 0xFFFFFFFF in a long field are
		// lost on write.
		writer.writeInt32((int)(firstValue & 0xFFFFFFFFL));
		writer.writeInt32((int)(secondValue & 0xFFFFFFFFL));
		writer.writeInt32((int)(thirdValue & 0xFFFFFFFFL));
		writer.writeInt32(fourthValue);
	}

	public long firstValue;

    public final void setFirstValue(int value)
	{
		// Masking makes a negative int unsigned, so -1 is stored as 4294967295.
		firstValue = value & 0xFFFFFFFFL;
	}


    public long secondValue;
	public long thirdValue;
	public int fourthValue;

	@Override
	public int getDataSize()
	{
		return 16;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		firstValue = reader.readUInt32();
		secondValue = reader.readUInt32();
		thirdValue = reader.readUInt32();
		fourthValue = reader.readInt32();
	}
}
