/*
 * Record 0x001E holds one 32-bit value. read discards the leading 32-bit field; write always emits
 * 4, then cookie truncated to 32 bits.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectCookieRecord extends VbaRecord
{
	public long cookie;
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		writer.writeInt32(0x04);
		writer.writeInt32((int)cookie);
	}

	@Override
	public int recordId()
	{
		return 0x001E;
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		int reserved = (int) reader.readUInt32();
		cookie = reader.readUInt32();
	}
}
