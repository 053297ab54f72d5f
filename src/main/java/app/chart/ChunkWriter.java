/*
 * Buffers one chunk behind a 4-byte header and writes it to the output stream. writeLength fills
 * bytes 0–1 and moves position to 4, the other write methods append payload at position, and flush
 * fills bytes 2–3 and writes everything up to position.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ChunkWriter
{
    public byte[] buffer;
    public int position;
    public DataStreamWriter output;
    public byte[] scratch;

    public void flush() throws Exception
    {
        int len = this.position;
        // The payload length excludes the 4 header bytes and is stored low byte first, so position
        // 10 gives bytes 6 and 0. Position is not reset after the write.
        int payloadLength = len - 4;
        this.buffer[2] = (byte)payloadLength;
        this.buffer[3] = (byte)(payloadLength >> 8);
        output.stream.write(this.buffer, 0, len);
    }

    public ChunkWriter(DataStreamWriter a, int byteSize)
    {
        // Leaves room for byteSize payload bytes after the header; writing past that throws.
        this.buffer = new byte[byteSize + 4];
        this.position = 0;
        this.scratch = new byte[8];
        this.output = a;
    }

    public void writeByte(byte b)
    {
        this.buffer[this.position] = b;
        this.position++;
    }

    public void writeDouble(double amount)
    {
        System.arraycopy(ByteUtil.doubleToBytes(amount), 0, this.buffer, this.position, 8);
        this.position += 8;
    }

    public void writeLength(int value)
    {
        this.buffer[0] = (byte)value;
        this.buffer[1] = (byte)(value >> 8);
        // Must come before any payload write, since it discards anything written so far.
        this.position = 4;
    }

    public void writeInt(int code, int shift)
    {
        System.arraycopy(ByteUtil.intToBytes(code), 0, this.buffer, this.position, shift);
        this.position += shift;
    }

    public void writeString(String s)
    {
        this.position += AreaRenderer.writeStringField(this.buffer, this.position, s);
    }

    public void writeScratch(int count)
    {
        System.arraycopy(this.scratch, 0, this.buffer, this.position, count);
        this.position += count;
    }

}
