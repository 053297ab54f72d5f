/*
 * Reads and writes a type-61753 record: a 32-bit flags word, six floats for scale, translation,
 * rotation and opacity, then a mode byte and three padding bytes that are written as zero and
 * skipped on read.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;

public class ShapeTransformAtom extends Record {
    public int flags;

    public float scaleX;

    public float scaleY;

    public float translateX;

    public float translateY;

    public float rotation;

    public float opacity;

    public byte mode;

    public ShapeTransformAtom() {
        this.header.type = 61753;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32(this.flags);
        // Each float is turned into its bytes, which are then read as an unsigned 32-bit value, so
        // the float's bit pattern is written rather than a converted integer.
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.scaleX), 0) & 0xffffffffL));
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.scaleY), 0) & 0xffffffffL));
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.translateX), 0) & 0xffffffffL));
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.translateY), 0) & 0xffffffffL));
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.rotation), 0) & 0xffffffffL));
        stream.writeInt32((int) (ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(this.opacity), 0) & 0xffffffffL));
        stream.writeByte(this.mode);
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 0);
    }

    @Override
    public int getDataSize() {
        // 4 bytes of flags, six 4-byte floats, then mode and 3 padding bytes: 4 + 24 + 4 = 32.
        return 32;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.flags = reader.readInt32();
        // The reverse path: the unsigned 32-bit value is turned back into bytes and read as a
        // float, so a change to the byte order on one side needs the same change on the other.
        this.scaleX = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.scaleY = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.translateX = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.translateY = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.rotation = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.opacity = ValueConverter.readFloatBigEndian(ValueConverter.longToUnsignedIntBytes(reader.readUInt32()), 0);
        this.mode = reader.readByte();
        reader.readBytes(3);
    }
}
