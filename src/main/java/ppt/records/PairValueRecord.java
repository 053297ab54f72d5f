/*
 * Record of type 1037 carrying two signed 32-bit values, each defaulting to 0xB570, read and
 * written in field order as an 8-byte payload.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class PairValueRecord extends Record
{
	public int valueFirst = 0xB570;
	public int valueSecond = 0xB570;

	public PairValueRecord()
	{
		this.header.type = 1037;
	}

	@Override
	public int getDataSize()
	{
		return 8;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		this.valueFirst = reader.readInt32();
		this.valueSecond = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32(this.valueFirst);
		writer.writeInt32(this.valueSecond);
	}
}
