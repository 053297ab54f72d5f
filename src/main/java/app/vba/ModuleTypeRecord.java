/*
 * The record id is itself the data. read accepts only 0x0021 or 0x0022, keeps that id in type, and
 * then requires a 32-bit zero. recordId returns type, so write emits whichever id was read or
 * assigned.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ModuleTypeRecord extends VbaRecord
{
	public int type;
	
	@Override
	public int recordId()
	{
		return type;
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		int unused = (int) reader.readUInt32();
		if (unused != 0)
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}
	}
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		writer.writeInt32(0x0000);
	}

	@Override
	public void read(BinaryReader reader)
	{
		// This overrides the base read so that either of two ids is accepted instead of one fixed
		// id.
		type = reader.readUInt16();
		if (((type & 65535) != 0x0021) && ((type & 65535) != 0x0022))
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}
		readBody(reader);
	}
}
