/*
 * Record 0x0003 holds a 16-bit code page. read skips the 32-bit size field; write always emits a
 * size of 2.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectCodepageRecord extends VbaRecord
{
	public int codePage;

	@Override
	public int recordId()
	{
		return 0x0003;
	}

	@Override
	public void readBody(BinaryReader reader)
	{
		int size = (int) reader.readUInt32();
		codePage = reader.readUInt16();
	}

	@Override
	public void writeBody(BinaryWriter writer)
	{
		writer.writeInt32(0x02);
		writer.writeInt16((short)(codePage & 65535));
	}
}
