/*
 * Reads and writes an 8-byte type-61450 record made of an unsigned 32-bit shapeId and a 32-bit
 * flags word. Each setBit method sets or clears one bit of flags, and setInstance changes the
 * header instance.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class EscherSpRecord extends Record {
    public long shapeId;

    public int flags;

    public EscherSpRecord() {
        super(61450, (byte) 2);
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32((int) (this.shapeId & 0xffffffffL));
        stream.writeInt32(this.flags);
    }

    /**
     * The value is cast to short, so only its low 16 bits are kept.
     */
    public final void setInstance(int value) {
        this.header.instance = (short) value;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.shapeId = reader.readUInt32();
        this.flags = reader.readInt32();
    }

    /**
     * Every setter first sets its bit, then XORs it back out when value is false, so the bit ends
     * clear whatever it was before: flags 0x41 with setBit64(false) becomes 0x41, then 0x01.
     */
    public final void setBit64(boolean value) {
        int result = this.flags |= 0x40;
        if (!value)
            this.flags = result ^= 0x40;
    }

    public final void setBit128(boolean value) {
        int result = this.flags |= 0x80;
        if (!value)
            this.flags = result ^= 0x80;
    }

    public final void setBit1(boolean value) {
        int result = this.flags |= 0x1;
        if (!value)
            this.flags = result ^= 0x1;
    }

    public final void setBit512(boolean value) {
        int result = this.flags |= 0x200;
        if (!value)
            this.flags = result ^= 0x200;
    }

    public final void setBit4(boolean value) {
        int result = this.flags |= 0x4;
        if (!value)
            this.flags = result ^= 0x4;
    }

    public final void setBit2(boolean value) {
        int result = this.flags |= 0x2;
        if (!value)
            this.flags = result ^= 0x2;
    }

    public final void setBit2048(boolean value) {
        int result = this.flags |= 0x800;
        if (!value)
            this.flags = result ^= 0x800;
    }

    public final void setBit32(boolean value) {
        int result = this.flags |= 0x20;
        if (!value)
            this.flags = result ^= 0x20;
    }
}
