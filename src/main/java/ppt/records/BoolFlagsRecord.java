/*
 * Record of type 1022 that holds two booleans in a three-byte body.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class BoolFlagsRecord extends Record
{
    public boolean bool1;
    public boolean bool2;

    public BoolFlagsRecord() {
        this.header.type = 1022;
this.bool1 = false;
this.bool2 = false;
    }

    @Override
    public int getDataSize() {
return 3;
    }

    @Override
    public void readData(BinaryReader reader) {
// The first byte is read and dropped. Any non-zero byte after it reads as true, so a stored 2
// gives true and is written back as 1.
reader.readUnsignedByte();
bool1 = (reader.readUnsignedByte() & 0xFF) != 0;
bool2 = (reader.readUnsignedByte() & 0xFF) != 0;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // A leading zero keeps the layout that readData expects, and getDataSize's 3 counts this
        // byte.
        writer.writeByte((byte) 0);
        writer.writeByte((byte)(bool1 ? 1 : 0));
        writer.writeByte((byte)(bool2 ? 1 : 0));
    }
}
