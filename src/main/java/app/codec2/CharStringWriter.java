/*
 * Writes bytes and big-endian integers of one, two, three or four bytes to a ByteStream2, through
 * a DataWriter that the constructor creates.
 */
package app.codec2;

public final class CharStringWriter {
    public DataWriter out;
    public CharStringWriter(ByteStream2 out) throws Exception {
        super();
        this.out = new DataWriter(out);
    }

    /**
     * Fills the DataWriter's one-byte scratch array and writes it straight to its sink, not
     * through DataWriter.writeByte.
     */
    public final void writeByte(byte value) throws Exception {
        this.out.scratch[0] = value;
        this.out.sink.write(this.out.scratch,0,1);
    }
    public final void writeBytes(byte[] value) throws Exception {
        this.out.sink.write(value,0,value.length);
    }
    /**
     * Writes the low 24 bits high byte first, so 0x123456 goes out as 0x12, 0x34, 0x56; the top
     * byte of value is dropped.
     */
    public final void write24(int value) throws Exception {
        this.out.writeByte((byte)(short)((value & 0xFF0000) >> 16));
        this.out.writeByte((byte)(short)((value & 0xFF00) >> 8));
        this.out.writeByte((byte)(short)((value & 0xFF)));
    }

    public final void writeShort(int value) throws Exception {
        this.out.writeShort(FieldOps2.toBigEndianShort((short)value));
    }

    /**
     * Font data is big-endian: every short and int goes out high byte first.
     */
    public final void writeSignedShort(int value) throws Exception {
        this.out.writeShort(FieldOps2.toBigEndianShort((short)value));
    }

    public final void writeInt(int value) throws Exception {
        this.out.writeInt(FieldOps2.toBigEndianInt(value));
    }
    public final void writeIntBigEndian(int value) throws Exception {
        this.out.writeInt(FieldOps2.toBigEndianInt(value));
    }

    /**
     * The unsigned writers delegate to the signed ones, which send the same low bits.
     */
    public final void writeUInt16(int value) throws Exception {
        this.writeShort(value);
    }

    public final void writeUInt24(int value) throws Exception {
        this.write24(value);
    }

    public final void writeUInt32(int value) throws Exception {
        this.writeInt(value);
    }
}
