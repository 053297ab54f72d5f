/*
 * Record type 61751 with a fixed 32-byte body: an int of flags, six floats for left, top, right,
 * bottom, rotation and skew, then an unsigned 32-bit shape id. Each float travels as one 32-bit
 * word in that order, which writeData and readData share, though the fields are declared in a
 * different order. ShapeOptionsContainer returns it as its 61751 child.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;

public class ShapeTransformRecord extends Record {

    public int flags;

    public final void setFlagBit(boolean enabled) {
        // Sets or clears only bit 2 (value 4) and leaves the other bits alone; for example, flags
        // 1 becomes 5 when enabled.
        this.flags = enabled ? this.flags | 4 : this.flags & ~4;
    }

    public float left;

    public float top;

    public float right;

    public float bottom;

    public float rotation;

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.flags);
        // Each float goes out as its 32-bit pattern from floatToBytes, taken as an unsigned int
        // and written as one int.
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.left), 0) & 0xFFFFFFFFL));
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.top), 0) & 0xFFFFFFFFL));
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.right), 0) & 0xFFFFFFFFL));
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.bottom), 0) & 0xFFFFFFFFL));
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.rotation), 0) & 0xFFFFFFFFL));
        writer.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.skew), 0) & 0xFFFFFFFFL));
        // Only the low 32 bits of shapeId are written, matching the unsigned read in readData.
        writer.writeInt32((int) (this.shapeId & 0xFFFFFFFFL));
    }

    public ShapeTransformRecord() {
        super();
        this.header.type = 61751;
    }

    @Override
    public int getDataSize() {
        return 32;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.flags = reader.readInt32();
        // Each word is turned back into four bytes and then into a float by readFloatBigEndian.
        this.left = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.top = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.right = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.bottom = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.rotation = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.skew = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.shapeId = reader.readUInt32();
    }

    public float skew;

    public long shapeId;

}
