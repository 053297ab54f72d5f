/*
 * Fixed 8-byte record of type 0xBC3 with version and instance 0: a 32-bit shapeId, two unsigned
 * bytes numShapes and lastShapeId, and a 16-bit flag word.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class DrawingIdRecord extends Record {
    @Override
    public int getDataSize() {
        return 8;
    }

    public DrawingIdRecord() {
        this.header.type     = 0xBC3;

        this.header.version  = 0x0000;

        this.header.instance = 0x0;

        this.flagsShort      = 0x0000;
    }

    public int shapeId;
    public int numShapes;
    public int lastShapeId;
    public short flagsShort;

    @Override
    public void readData(BinaryReader reader) {
        this.shapeId     = reader.readInt32();
        // Masking with 0xFF reads the byte as unsigned, so 0xFF gives 255 rather than -1.
        this.numShapes   = 0xFF & (int)reader.readByte();
        this.lastShapeId = 0xFF & (int)reader.readByte();
        this.flagsShort  = reader.readInt16();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.shapeId);
        // Only the low byte is written, so a count of 300 is stored as 44.
        writer.writeByte((byte) this.numShapes);
        writer.writeByte((byte) this.lastShapeId);
        writer.writeInt16(this.flagsShort);
    }

    public final int getNumShapes()
    {
        return this.numShapes;
    }
}
