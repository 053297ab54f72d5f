package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.FormatException;

import app.text.Callback;

import java.nio.charset.StandardCharsets;

/**
 * Reads little-endian values from a ByteStream. A value that the stream cannot supply in full
 * throws EndOfStreamException; readBytes instead returns the bytes that were left. Several names
 * stand for one read: readInt/readInt32Raw = readInt32, readShort = readInt16,
 * readWord = readUInt16, readLong = a 32-bit LONG, readFloat/readFloat32 = readSingle.
 */
public class BinaryReader implements Callback {

    public final ByteStream stream;
    public final ByteStream baseStream;
    private final byte[] buffer = new byte[8];

    public BinaryReader(ByteStream stream) {
        if (stream == null)
            throw new ArgumentNullException("input");
        if (!stream.canRead())
            throw new ArgumentException("Stream was not readable.");
        this.stream = stream;
        this.baseStream = stream;
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    // Fills the first count bytes of buffer or throws at the end of the stream.
    private void fill(int count) {
        int done = 0;
        while (done < count) {
            int n = stream.read(buffer, done, count - done);
            if (n <= 0)
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            done += n;
        }
    }

    public byte readByte() {
        fill(1);
        return buffer[0];
    }

    public byte readUInt8() {
        return readByte();
    }

    public int readUnsignedByte() {
        return readByte() & 255;
    }

    public byte readRawByte() {
        return readByte();
    }

    public byte readSByte() {
        return readByte();
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readInt16() {
        fill(2);
        return (short) ((buffer[0] & 255) | (buffer[1] & 255) << 8);
    }

    public short readShort() {
        return readInt16();
    }

    public short readRawInt16() {
        return readInt16();
    }

    public int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    public int readWord() {
        return readUInt16();
    }

    public int readRawUInt16() {
        return readUInt16();
    }

    public char readChar16() {
        return (char) readUInt16();
    }

    public int readInt32() {
        fill(4);
        return (buffer[0] & 255) | (buffer[1] & 255) << 8 | (buffer[2] & 255) << 16 | (buffer[3] & 255) << 24;
    }

    public int readInt() {
        return readInt32();
    }

    public int readInt32Raw() {
        return readInt32();
    }

    /** A 32-bit signed LONG, widened. */
    public long readLong() {
        return readInt32();
    }

    public long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    public long readUint32() {
        return readUInt32();
    }

    public long readRawUInt32() {
        return readUInt32();
    }

    public long readInt64() {
        long low = readInt32() & 0xFFFFFFFFL;
        long high = readInt32() & 0xFFFFFFFFL;
        return low | high << 32;
    }

    public long readUInt64() {
        return readInt64();
    }

    public long readRawInt64() {
        return readInt64();
    }

    public float readSingle() {
        return Float.intBitsToFloat(readInt32());
    }

    public float readFloat() {
        return readSingle();
    }

    public float readFloat32() {
        return readSingle();
    }

    public double readDouble() {
        return Double.longBitsToDouble(readInt64());
    }

    /** Reads up to count bytes; fewer come back when the stream ends first. */
    public byte[] readBytes(int count) {
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        byte[] result = new byte[count];
        int done = 0;
        while (done < count) {
            int n = stream.read(result, done, count - done);
            if (n <= 0)
                break;
            done += n;
        }
        if (done == count)
            return result;
        byte[] shorter = new byte[done];
        System.arraycopy(result, 0, shorter, 0, done);
        return shorter;
    }

    public byte[] readRawBytes(int count) {
        return readBytes(count);
    }

    /** Reads up to count bytes into destination at index; returns how many were read. */
    public int read(byte[] destination, int index, int count) {
        if (destination == null)
            throw new ArgumentNullException("buffer");
        if (index < 0 || count < 0)
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count", "Non-negative number required.");
        if (destination.length - index < count)
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        return stream.read(destination, index, count);
    }

    public int readBytes(byte[] destination, int index, int count) {
        return read(destination, index, count);
    }

    public int readInto(byte[] destination, int index, int count) {
        return read(destination, index, count);
    }

    public int readRange(byte[] destination, int index, int count) {
        return read(destination, index, count);
    }

    /** Reads one UTF-8 encoded character. */
    public char readChar() {
        int first = readByte() & 255;
        int extra = first < 0x80 ? 0 : first >= 0xF0 ? 3 : first >= 0xE0 ? 2 : 1;
        if (extra == 0)
            return (char) first;
        byte[] bytes = new byte[extra + 1];
        bytes[0] = (byte) first;
        for (int i = 1; i <= extra; i++)
            bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8).charAt(0);
    }

    public char[] readChars(int count) {
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        char[] result = new char[count];
        for (int i = 0; i < count; i++)
            result[i] = readChar();
        return result;
    }

    /** Reads a string written with a 7-bit encoded length prefix followed by its UTF-8 bytes. */
    public String readString() {
        int length = read7BitEncodedInt();
        if (length < 0)
            throw new FormatException("Invalid string length.");
        byte[] bytes = readBytes(length);
        if (bytes.length < length)
            throw new EndOfStreamException("Unable to read beyond the end of the stream.");
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int read7BitEncodedInt() {
        int result = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = readByte() & 255;
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return result;
        }
        throw new FormatException("Too many bytes in what should have been a 7 bit encoded Int32.");
    }

    public void close() {
        stream.close();
    }

    @Override
    public void dispose() {
        close();
    }
}
