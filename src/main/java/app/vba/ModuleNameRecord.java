/*
 * Record 0x0019 holds one code-page string. read takes a 32-bit count and then that many bytes;
 * writeBody writes only name, through CodecUtils.writeString.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class ModuleNameRecord extends VbaRecord
{
	public long nameOffset;
	public String name;
	
	public final int codePage;
	
	public ModuleNameRecord(int codePage)
	{
		this.codePage = codePage;
	}
	
	@Override
	public int recordId()
	{
		return 0x0019;
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		nameOffset = reader.readUInt32();
		// nameOffset is used here as the byte count of the name.
		byte[] nameBytes = reader.readBytes((int)nameOffset);
		name = CodecUtils.decodeBytes(nameBytes, this.codePage);
	}
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		CodecUtils.writeString(writer, name, this.codePage);
	}
}
