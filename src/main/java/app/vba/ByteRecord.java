/*
 * Single-byte token: read, write and write3 each move value as exactly one byte, so both write
 * paths give the same output and a read-then-write round trip keeps the byte.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ByteRecord extends CompressedToken
{
    public byte value;
    
    @Override
    public void read(final BinaryReader binaryReader) {
        this.value = binaryReader.readByte();
    }
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        binaryWriter.writeByte(this.value);
    }
    
    @Override
    public void write3(final BinaryWriter binaryWriter) {
        binaryWriter.writeByte(this.value);
    }
}
