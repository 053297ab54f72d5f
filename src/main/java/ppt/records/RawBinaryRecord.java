/*
 * Record of type 0x07E7 that keeps its payload as a byte array, reading exactly header.length
 * bytes and writing them back unchanged.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class RawBinaryRecord extends Record
{
	public byte[] data;

	public RawBinaryRecord()
	{
		header.type = 0x07E7;
		data = new byte[0];
	}

	@Override
	public void readData(BinaryReader reader)
	{
		data = reader.readBytes(header.length);
	}

	@Override
	public int getDataSize()
	{
		return data.length;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeBytes(data);
	}
}
