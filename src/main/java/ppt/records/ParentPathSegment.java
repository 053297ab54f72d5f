/*
 * A record holding one unsigned 32-bit value, read and written as 4 bytes, whose kind is
 * MonikerReader.ANTI_MONIKER and whose description is a backslash followed by two dots.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;

public class ParentPathSegment extends BinaryRecord3
{
	public long value;


	public ParentPathSegment()
	{
		super();
	}


	@Override
	public void writeTo(BinaryWriter writer)
	{
		// The cast keeps the low 32 bits, so a value read by readUInt32 is written back unchanged.
		writer.writeInt32((int)value);
	}


	@Override
	public StyleGuid getKind()
	{
		return MonikerReader.ANTI_MONIKER;
	}


	@Override
	public void readFrom(BinaryReader reader)
	{
		value = reader.readUInt32();
	}


	@Override
	public long getSize()
	{
		return 4;
	}


	@Override
	public String describe()
	{
		return "\\..";
	}
}
