/*
 * Record of type 61755 with an 8-byte payload of two 32-bit words. intValue is kept signed, while
 * longValue holds the second word as unsigned, and only its low 32 bits are written back.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ValueRecord extends Record
{
	public int intValue;

	public long longValue;

	public ValueRecord()
	{
		
		this.header.type = 61755;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32(this.intValue);
		
		
		writer.writeInt32((int) (longValue & 4294967295L));
		
	}

	@Override
	public int getDataSize()
	{
		return 8;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		
		this.intValue = reader.readInt32();
		
		
		
		this.longValue = reader.readUInt32();
		
	}
}
