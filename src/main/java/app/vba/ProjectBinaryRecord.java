/*
 * Record with id 0x000E that carries an opaque byte block behind a 32-bit length.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectBinaryRecord extends VbaRecord
{
    public long size;
    public byte[] data;
    
    @Override
    public int recordId() {
		return 0x00E;
	}
    
    @Override
    public void readBody(final BinaryReader binaryReader) {
        // The unsigned length is cast to int before reading, and writeBody writes size as stored
        // rather than data.length, so the two must agree for a consistent round trip.
        this.size = binaryReader.readUInt32();
        this.data = binaryReader.readBytes((int)this.size);
    }
    
    @Override
    public void writeBody(final BinaryWriter binaryWriter) {
        binaryWriter.writeInt32((int)this.size);
        binaryWriter.writeBytes(this.data);
    }
}
