/*
 * Reads and writes an 8-byte record of type 0xFCD: a 32-bit colorRef followed by red, green and
 * blue bytes and one unused byte.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ColorScheme extends Record {
    public int colorRef;

    public byte red;

    public byte green;

    public byte blue;

    @Override
    public int getDataSize() {
        return 8;
    }

    public ColorScheme() {
        this.header.type = 0xFCD;

        this.colorRef  = 0;
        this.red       = 0;
        this.green     = 0;
        this.blue      = 0;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.colorRef  = reader.readInt32();
        this.red       = reader.readByte();
        this.green     = reader.readByte();
        this.blue      = reader.readByte();
        // Skips the fourth color byte so the reader ends on the 8-byte boundary that getDataSize
        // reports.
        reader.readByte();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.colorRef);
        writer.writeByte(this.red);
        writer.writeByte(this.green);
        writer.writeByte(this.blue);
        // The unused byte is written as zero, whatever was read.
        writer.writeByte((byte) 0);
    }
}
