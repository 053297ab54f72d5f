/*
 * Record of type 1061 whose body is one byte, read and written as is.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ByteValueAtom extends Record
{
	public ByteValueAtom()
	{
		header.type = 1061;
	}


	public byte value;


    @Override
    public int getDataSize()
	{
		return 1;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		value = reader.readByte();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeByte(value);
	}
}
