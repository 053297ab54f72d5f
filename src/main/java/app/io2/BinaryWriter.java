/*
 * Writes primitive values as little-endian bytes to a ByteStream. Each write method fills the
 * shared scratch buffer low byte first and hands the filled slice to output.write, so 64-bit and
 * float values funnel through writeInt32. The constructors reject a null stream or encoding and a
 * stream that cannot write. dispose and release close the stream and mark the writer closed, after
 * which seek, writeRange and writeInt32 throw ObjectDisposedException. Several methods only
 * forward to another one.
 */
package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ObjectDisposedException;

import app.encoding.CodePageEncoding;
import app.text.Callback;

public class BinaryWriter implements Callback {

    public ByteStream output;
    /** output, under the names some callers read it by */
    public ByteStream baseStream;
    public ByteStream outStream;
    /**
     * Scratch space reused by every fixed-size write, of which only the first four bytes are ever
     * filled; concurrent calls on one writer would overwrite each other's bytes.
     */
    public byte[] buffer;
    public CodePageEncoding encoding;
    public boolean closed;

    // Runs the constructor's checks on the null stream with the default encoding
    static {
        ByteStream nullStream = ByteStream.NULL;
        CodePageEncoding defaultEncoding = CodePageEncoding.getUtf8();
        if (nullStream == null)
            throw new ArgumentNullException("output");
        if (defaultEncoding == null)
            throw new ArgumentNullException("encoding");
        // An exception here is thrown from the static initializer, so loading the class fails and
        // no BinaryWriter can be created.
        if (!nullStream.canWrite())
            throw new ArgumentException("Stream does not support writing or already closed.");
    }

    public BinaryWriter(ByteStream output) {
        this(output, CodePageEncoding.getUtf8());
    }

    public BinaryWriter(ByteStream output, CodePageEncoding encoding) {
        if (output == null)
            throw new ArgumentNullException("output");
        if (encoding == null)
            throw new ArgumentNullException("encoding");
        // A read-only or closed stream fails here at construction rather than on the first write.
        if (!output.canWrite())
            throw new ArgumentException("Stream does not support writing or already closed.");
        this.output = output;
        this.baseStream = output;
        this.outStream = output;
        this.encoding = encoding;
        buffer = new byte[16];
    }

    @Override
    public void dispose()
    {
        if (output != null)
            output.close();
        buffer = null;
        encoding = null;
        // closed gates seek, writeRange and writeInt32; output is not cleared, so getBaseStream
        // still returns it after disposal.
        closed = true;
    }

    public ByteStream getBaseStream() {
        // Flushing first lets a caller that uses the stream directly see the bytes written so far.
        output.flush();
        return output;
    }

    /** getBaseStream */
    public ByteStream getStream() {
        return getBaseStream();
    }

    /** seek */
    public long writeAt(int offset, int origin) {
        return seek(offset, origin);
    }

    public long seek(int offset, int origin) {
        if (closed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot seek a closed BinaryWriter");
        return output.seek(offset, origin);
    }

    public void writeByte(byte value) {
        buffer[0] = value;
        output.write(buffer, 0, 1);
    }

    public void writeBytes(byte[] bytes) {
        output.write(bytes, 0, bytes.length);
    }

    public void writeRange(byte[] buffer, int index, int count)
    {
        if (closed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        output.write(buffer, index, count);
    }

    public void writeFloat(float value) {
        // The float's raw bits go out as an int, e.g. 1.0f has bits 0x3F800000 and is written 00
        // 00 80 3F; floatToIntBits maps every NaN to one canonical pattern.
        writeInt32(Float.floatToIntBits(value));
    }

    public void writeInt16(short value) {
        // Low byte first: (short)0x1234 is written 34 12 and (short)-2 (0xFFFE) is written FE FF;
        // the mask drops the sign bits that >> copies in.
        buffer[0] = (byte)(value & 0xff);
        buffer[1] = (byte)((value >> 8) & 0xff);
        output.write(buffer, 0, 2);
    }

    public void writeInt32(int value) {
        // Checked before buffer is touched, because dispose sets buffer to null.
        if (closed)
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        // For example 0x12345678 is written as 78 56 34 12.
        buffer[0] = (byte)(value & 0xff);
        buffer[1] = (byte)((value >> 8) & 0xff);
        buffer[2] = (byte)((value >> 16) & 0xff);
        buffer[3] = (byte)((value >> 24) & 0xff);
        output.write(buffer, 0, 4);
    }

    /** writeInt32 */
    public void writeUInt32(int value) {
        writeInt32(value);
    }

    /** writeInt32 */
    public void writeInt(int value) {
        writeInt32(value);
    }

    /** writeInt16 */
    public void writeShort(short value) {
        writeInt16(value);
    }

    /** dispose */
    public void close() {
        dispose();
    }

    public void writeInt64(long value) {
        // Low 32 bits first, then high, e.g. 0x0000000100000002L becomes 02 00 00 00 01 00 00 00.
        writeInt32((int)(value & 0xffffffffL));
        writeInt32((int)(value >> 32));
    }

    public void writeUInt64(long value) {
        writeInt32((int)(value & 0xffffffffL));
        // The cast keeps only the low 32 bits of the shifted value, so >>> here and >> in
        // writeInt64 produce the same bytes.
        writeInt32((int)(value >>> 32));
    }

    public void release()
    {
        if (output != null)
            output.close();
        buffer = null;
        encoding = null;
        closed = true;
    }
}
