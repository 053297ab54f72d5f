/*
 * Routes integer writes to a StreamWriter after reordering their bytes: 32-bit values through
 * ByteUtil.toLittleEndian32, 16-bit values through toLittleEndian16 or an inline byte swap. Raw
 * byte blocks and flush go straight to the underlying output.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;
import f.g.a.mc.draw.StreamWriter;

public class BigEndianWriter {
    public StreamWriter stream;

    public BigEndianWriter(ByteStream byteStream) throws Exception {
        this.stream = new StreamWriter(byteStream);
    }

    public void write(byte[] bytes, int offset, int count) throws Exception {
        this.stream.output.write(bytes, offset, count);
    }

    public void flush() throws Exception {
        this.stream.output.flush();
    }

    public void writeInt(int i) throws Exception {
        this.stream.writeInt((int) (ByteUtil.toLittleEndian32(i) & 4294967295L));
    }

    public void writeLong(long j) throws Exception {
        // Only one int is written here, taken from the low 32 bits of the converted value.
        this.stream.writeInt((int) (ByteUtil.toLittleEndian32(j) & 4294967295L));
    }

    public void writeShort(int i) throws Exception {
        this.stream.writeShort((short) (ByteUtil.toLittleEndian16(i) & 65535));
    }

    public void writeShortLittleEndian(int i) throws Exception {
        StreamWriter streamWriter = this.stream;
        short s = (short) i;
        // Swaps the two bytes of the low 16 bits, so 0x1234 reaches writeShort as 0x3412.
        streamWriter.writeShort((short) ((((s & 255) << 8) | ((65280 & s) >> 8)) & 65535));
    }
}
