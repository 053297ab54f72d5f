/*
 * Serializes numbers and raw byte arrays into the wrapped ByteStream: each write method turns its
 * value into bytes with ByteUtil and writes the whole array at the stream's current position. The
 * unsigned and 16-bit variants mask or cast first, and writeUInt16, writeWord, writeInt16 and
 * writeEmptyRecord route onto them. getPosition and seek let a caller note a position and move
 * back to it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;

public class DataStreamWriter {
    public ByteStream stream;

    public DataStreamWriter(ByteStream target) {
        stream = target;
    }

    public void writeDouble(double value) throws Exception {
        byte[] bytes = ByteUtil.doubleToBytes(value);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeInt(int value) throws Exception {
        byte[] bytes = ByteUtil.intToBytes(value);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeUnsignedInt(long value) throws Exception {
        // Keeps the low 32 bits, so 0x100000001L writes the same bytes as 1; 0xFFFFFFFFL becomes
        // int -1 after the cast but keeps its bit pattern.
        value &= 0xFFFFFFFFL;
        byte[] bytes = ByteUtil.intToBytes((int) value);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeShort(short value) throws Exception {
        byte[] bytes = ByteUtil.shortToBytes(value);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeUnsignedShort(int value) throws Exception {
        // Only the low 16 bits survive: 65537 writes as 1, and 0xFFFF casts to short -1 with the
        // same bits.
        value &= 0xFFFF;
        byte[] bytes = ByteUtil.shortToBytes((short) value);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeUInt16(int value) throws Exception {
        writeUnsignedShort(value);
    }

    /** A record of the given type with no body: the type and a zero length, 2 bytes each. */
    public void writeEmptyRecord(int type) throws Exception {
        writeUnsignedShort(type);
        writeUnsignedShort(0);
    }

    public void writeWord(int value) throws Exception {
        writeUnsignedShort(value);
    }

    public void writeInt16(int value) throws Exception {
        writeTruncatedShort(value);
    }

    public void writeTruncatedShort(int value) throws Exception {
        // The cast drops all but the low 16 bits, e.g. 70000 becomes 4464.
        short sValue = (short) value;
        byte[] bytes = ByteUtil.shortToBytes(sValue);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeBytes(byte[] bytes) throws Exception {
        stream.write(bytes, 0, bytes.length);
    }

    public void writeBytesLength(byte[] bytes, int length) throws Exception {
        stream.write(bytes, 0, length);
    }

    public long getPosition() throws Exception {
        return stream.position();
    }

    public void seek(long position) throws Exception {
        stream.seek(position, 0);
    }
}
