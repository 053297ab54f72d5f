/*
 * Record with id 0x002C whose body is a 32-bit value and a 16-bit value; read discards both, and
 * write always emits 2 and 0xFFFF.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectEndRecord extends VbaRecord
{
    @Override
    public int recordId() {
		return 0x02C;
	}
    
    @Override
    public void readBody(final BinaryReader binaryReader) {
        binaryReader.readUInt32();
        binaryReader.readUInt16();
    }
    
    @Override
    public void writeBody(final BinaryWriter binaryWriter) {
        binaryWriter.writeInt32(2);
        binaryWriter.writeInt16((short)(-1));
    }
}
