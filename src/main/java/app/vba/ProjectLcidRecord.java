/*
 * Record 0x02: read discards both 32-bit fields; write always emits a size of 4 and the value
 * 0x00000409.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectLcidRecord extends VbaRecord
{
	@Override
	public int recordId()
	{
		return 0x02;
	}

	@Override
	public void readBody(BinaryReader reader)
	{
		int unused = (int) reader.readUInt32();
		int lcid = (int) reader.readUInt32();
	}

	@Override
	public void writeBody(BinaryWriter writer)
	{
		writer.writeInt32(0x04);
		writer.writeInt32(0x00000409);
	}
}
