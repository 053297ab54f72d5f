/*
 * Anchor record with four unsigned 32-bit coordinates and a signed flags word, read and written in
 * the same order as a fixed 20-byte payload.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ClientAnchor extends Record
{
	public long left, top, right, bottom;
	public int flags;

	public ClientAnchor()
	{
		this.header.type = 61760;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Keeping the low 32 bits writes an unsigned value back as its bit pattern, e.g.
		// 4294967295 becomes the int -1.
		writer.writeInt32((int)(left & 0xFFFFFFFFL));
		writer.writeInt32((int)(top & 0xFFFFFFFFL));
		writer.writeInt32((int)(right & 0xFFFFFFFFL));
		writer.writeInt32((int)(bottom & 0xFFFFFFFFL));
		writer.writeInt32(flags);
	}

	@Override
	public int getDataSize()
	{
		return 20;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		left = reader.readUInt32();
		top = reader.readUInt32();
		right = reader.readUInt32();
		bottom = reader.readUInt32();
		flags = reader.readInt32();
	}
}
