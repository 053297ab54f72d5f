/*
 * Record holding an opaque byte payload: reading takes header.length bytes, writing emits them
 * unchanged, and the reported size is zero while no payload is set.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class BinaryTagDataAtom extends Record
{
	public BinaryTagDataAtom()
	{
		this.header.type = 5003;
		this.header.instance = 0x03;
	}

	public byte[]data;
	@Override
	public void readData(BinaryReader reader)
	{
		// The header length must already be known, since it sets how many bytes are read.
		data = reader.readBytes(header.length);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		if (data != null)
			writer.output.write(data, 0, data.length);
	}

	@Override
	public int getDataSize()
	{
		if (data == null)
		{
			return 0;
		}
		else
		{
			return data.length;
		}
	}
}
