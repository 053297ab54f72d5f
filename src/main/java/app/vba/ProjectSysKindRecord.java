/*
 * Record 0x0001: read discards both 32-bit fields; write always emits a size of 4 and the value 1.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectSysKindRecord extends VbaRecord
{
	
	@Override
	public int recordId()
	{
		return 0x0001;
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		int unused = (int) reader.readUInt32();
		int kind = (int) reader.readUInt32();
	}
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		writer.writeInt32(0x04);
		writer.writeInt32(0x01);
	}
}
