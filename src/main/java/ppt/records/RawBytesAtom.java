/*
 * Abstract record whose body is an opaque byte array, read as header.length bytes and written back
 * unchanged. Null data writes nothing and has size 0.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public abstract class RawBytesAtom extends Record
{
	public RawBytesAtom(int recordType)
	{
		header.type = recordType;
	}

	@Override
	public void readData(BinaryReader reader)
	{
        data = reader.readBytes(header.length);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		if (data != null)
		{
			// The bytes go straight to writer.output.
			writer.output.write(data, 0, data.length);
		}
	}

	@Override
	public int getDataSize()
	{
		return data == null ? 0 : data.length;
	}

	public byte[] data;
}
