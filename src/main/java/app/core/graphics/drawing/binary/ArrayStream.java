/*
 * Reads and writes arrays of primitive values over a ByteStream wrapped by SliceStream. Each write
 * method sizes a byte buffer from the element count, lets the matching encode method fill it, then
 * writes it in one call. Each read method turns an element count into a byte count, fetches
 * exactly that many bytes through readByteArray, and passes them to the matching decode method.
 * Because both paths call the public encode and decode methods, a subclass that overrides them
 * changes the byte layout of every read and write. The strict field decides whether a short read
 * throws or returns null, and the read methods pass that null on.
 */
package app.core.graphics.drawing.binary;

import app.text.SystemArray;
import f.g.b.yf0.cache2.SliceStream;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.codec2.DataTypeSizes;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * ArrayStream helps to read and write primitive arrays through the underlying stream.
 * Counts are treated as unsigned 32-bit values. {@link BigEndianArrayStream} overrides
 * the encoders and decoders to reverse the byte order.
 *
 * @see BigEndianArrayStream
 */
public class ArrayStream extends SliceStream {

    /**
     * Specifies if reader shall fail if attempt was made to read more then remains in stream.
     */
    public boolean strict = true;

    public ArrayStream(ByteStream source) {
        super(source, false);
    }

    public void writeInts(int[] data) {
        // The buffer is the count times the per-element size from DataTypeSizes; the encoder fills it
        // before the single write.
        byte[] bytes = new byte[data.length * DataTypeSizes.SIZES[9]];
        encodeInts(data, bytes);
        write(bytes);
    }

    public void writeLongs(long[] data) {
        byte[] bytes = new byte[data.length * DataTypeSizes.SIZES[4]];

        encodeLongs(data, bytes);

        write(bytes);
    }

    public void writeShorts(short[] data) {
        byte[] bytes = new byte[data.length * DataTypeSizes.SIZES[8]];

        encodeShorts(data, bytes);

        write(bytes);
    }

    public void writeInt16s(int[] data) {
        byte[] bytes = new byte[data.length * DataTypeSizes.SIZES[3]];

        // encodeInt16s fills two bytes per element, at offsets 2*index and 2*index+1.
        encodeInt16s(data, bytes);

        write(bytes);
    }

    /**
     * Reads a single unsigned 16-bit value.
     */
    public int readInt() {
        int[] result = readInt16s(1 & 0xFFFFFFFFL);

        // Returns 0 both for a stored zero and when a non-strict short read gave null, so callers
        // cannot tell the two apart.
        return result != null && result.length == 1 ? result[0] : 0;
    }

    public byte[] readBytesChunked(final long length) {
        byte[] data = this.readByteArray(length);
        byte[] output = null;

        // data is null only after a non-strict short read; the copy is then skipped and null is
        // returned.
        if (data != null) {
            long unsignedLength = length & 0xFFFFFFFFL;
            output = new byte[(int) unsignedLength];
            long position = Integer.MAX_VALUE;
            // A count that fits in an int takes a single bulk copy of all bytes.
            if (unsignedLength <= Integer.MAX_VALUE) {
                ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, (int) unsignedLength);
            } else {
                ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, Integer.MAX_VALUE);
                // Copy what is left beyond the first Integer.MAX_VALUE bytes one by one
                long remaining = unsignedLength - Integer.MAX_VALUE & 0xFFFFFFFFL;

                for (long copied = 0; (copied & 0xFFFFFFFFL) < (remaining & 0xFFFFFFFFL); copied++) {
                    int index = (int) position;
                    output[index] = data[index];
                    position++;
                }
            }
        }

        return output;
    }

    public void writeBytes(byte[] data) {
        write(data);
    }

    public void writeShort(short data) {
        short[] data1 = {data};

        // The single value is wrapped in a one-element array so it goes through encodeShorts like
        // any array.
        writeShorts(data1);
    }

    public short[] readShorts(long count) {
        // The byte count is count times two, masked to 32 bits; e.g. count 3 reads 6 bytes and
        // decodes 3 shorts.
        byte[] data = this.readByteArray((count & 0xFFFFFFFFL) * Short.BYTES & 0xFFFFFFFFL);

        return data != null ? this.decodeShorts(data) : null;
    }

    /**
     * Reads exactly the given number of bytes; a short read throws when strict, otherwise yields null.
     */
    public byte[] readByteArray(long count) {
        byte[] array;
        // Only the low 32 bits of count are used, so -1L asks for 4294967295 bytes.
        long length = count & 0xFFFFFFFFL;

        // readUpTo never returns more than Integer.MAX_VALUE - 8 bytes, so any larger length
        // always fails the comparison below.
        array = readUpTo(length);
        int read = array.length;

        if (read != length) {
            if (strict) {
                // The message shows the caller's count, not the masked length.
                throw new EndOfStreamException("Cannot read " + count + " bytes from stream.");
            }

            array = null;
        }

        return array;
    }

    /**
     * Reads up to the given number of bytes, growing the buffer only as data arrives.
     */
    private byte[] readUpTo(long length) {
        final int chunkSize = 64 * 1024;
        // The cap keeps the request within int range so it can size an array.
        int limit = (int) Math.min(length, Integer.MAX_VALUE - 8);

        // Requests of at most 64 KiB read straight into one buffer of exactly the requested size.
        if (limit <= chunkSize) {
            byte[] buffer = new byte[limit];
            int n = readFully(buffer);
            // A short read is trimmed to the bytes received; Math.max stops a negative result from
            // readFully from becoming a negative array length.
            return n == limit ? buffer : Arrays.copyOf(buffer, Math.max(n, 0));
        }

        // Larger requests accumulate in 64 KiB steps, so memory grows with the bytes that actually
        // arrive rather than with the requested count; e.g. a limit of 150000 reads 65536, 65536,
        // then 18928 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        while (out.size() < limit) {
            int want = Math.min(chunkSize, limit - out.size());
            // Full steps reuse the shared chunk buffer; the final partial step gets a buffer of
            // exactly the remaining size, so readFully cannot take more than limit.
            byte[] buffer = want == chunkSize ? chunk : new byte[want];
            int n = readFully(buffer);
            if (n > 0) {
                out.write(buffer, 0, n);
            }
            // Fewer bytes than asked means the source ran out, so the loop stops with what it has.
            if (n < want) {
                break;
            }
        }
        return out.toByteArray();
    }

    public double[] decodeDoubles(byte[] bytes) {
        // Trailing bytes that do not make a whole double are dropped; the copy call receives the
        // byte count as its length.
        double[] output = new double[bytes.length / Double.BYTES];
        ValueConverter.copyArrayElements(SystemArray.wrap(bytes), 0, SystemArray.wrap(output), 0, bytes.length);
        return output;
    }

    public long[] readLongs(int count) {
        // Negative counts are rejected before the unsigned masking that readLongsOfLength applies.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }

        return readLongsOfLength(count & 0xFFFFFFFFL);
    }

    /**
     * Read a set of longs. Each long is represented in 4-bytes.
     */
    public long[] readLongsOfLength(long count) {
        // Four bytes per element, so count 2 reads 8 bytes; decodeInt64s widens each group of four
        // into a long.
        byte[] data = this.readByteArray((count & 0xFFFFFFFFL) * 4L & 0xFFFFFFFFL);

        return data != null ? this.decodeInt64s(data) : null;
    }

    public void encodeInt16s(int[] data, byte[] output) {

        byte[] values;

        // output must hold at least 2 * data.length bytes; element i fills offsets 2i and 2i+1.
        for (int index = 0; index < data.length; index++) {
            values = ValueConverter.intToShortBytes(data[index]);
            output[2 * index + 0] = values[0];
            output[2 * index + 1] = values[1];
        }
    }

    public float[] decodeFloats(byte[] bytes) {
        float[] output = new float[bytes.length / Float.BYTES];
        ValueConverter.copyArrayElements(SystemArray.wrap(bytes), 0, SystemArray.wrap(output), 0, bytes.length);
        return output;
    }

    public int[] readInt16s(long count) {
        // Two bytes per element, masked to 32 bits like the other readers.
        byte[] data = this.readByteArray((count & 0xFFFFFFFFL) * 2L & 0xFFFFFFFFL);

        return data != null ? this.decodeInt16s(data) : null;
    }

    public float[] readFloats(long count) {
        byte[] data = this.readByteArray((count & 0xFFFFFFFFL) * Float.BYTES & 0xFFFFFFFFL);

        return data != null ? this.decodeFloats(data) : null;
    }

    public int[] decodeInt16s(byte[] data) {
        int[] output = new int[data.length / 2];

        // An odd trailing byte is ignored; e.g. 5 bytes give 2 values read at offsets 0 and 2.
        for (int index = 0; index < (data.length / 2); index++) {
            output[index] = ValueConverter.readShortBigEndian(data, index * 2);
        }
        return output;
    }

    public int[] readInt32s(long count) {
        byte[] data = this.readByteArray((count & 0xFFFFFFFFL) * Integer.BYTES & 0xFFFFFFFFL);

        return data != null ? this.decodeInt32s(data) : null;
    }

    public long readInt64() {
        // Reads one 4-byte element via readLongs; a non-strict short read yields 0.
        long[] result = readLongs(1);

        return result != null && result.length == 1 ? result[0] : 0;
    }

    public void writeInt64(long data) {
        long[] data1 = {data};
        writeLongs(data1);
    }

    public void writeInt32(int data) {
        int[] data1 = {data};

        // Routes through writeInt16s, so encodeInt16s decides which bytes are written.
        writeInt16s(data1);
    }

    public short[] decodeShorts(byte[] bytes) {
        short[] output = new short[bytes.length / Short.BYTES];
        ValueConverter.copyArrayElements(SystemArray.wrap(bytes), 0, SystemArray.wrap(output), 0, bytes.length);
        return output;
    }

    public int[] decodeInt32s(byte[] bytes) {
        int[] output = new int[bytes.length / Integer.BYTES];
        ValueConverter.copyArrayElements(SystemArray.wrap(bytes), 0, SystemArray.wrap(output), 0, bytes.length);
        return output;
    }

    public void encodeInts(int[] data, byte[] output) {
        ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, data.length * Integer.BYTES);
    }

    public void encodeShorts(short[] data, byte[] output) {
        ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, data.length * Short.BYTES);
    }

    public void encodeLongs(long[] data, byte[] output) {
        byte[] values;

        for (int index = 0; index < data.length; index++) {
            // Each element fills offsets 4i to 4i+3 with the four bytes longToUnsignedIntBytes
            // returns; decodeInt64s reads the same four-byte layout back.
            values = ValueConverter.longToUnsignedIntBytes(data[index]);
            output[4 * index + 0] = values[0];
            output[4 * index + 1] = values[1];
            output[4 * index + 2] = values[2];
            output[4 * index + 3] = values[3];
        }
    }

    public long[] decodeInt64s(byte[] data) {
        // Elements are four bytes wide, so 12 bytes give three longs; readUnsignedIntAt places
        // each 4-byte value into a long.
        long[] output = new long[data.length / Integer.BYTES];

        for (int index = 0; index < (data.length / Integer.BYTES); index++) {
            long value = ValueConverter.readUnsignedIntAt(data, index * 4);

            output[index] = value;
        }

        return output;
    }

    public void encodeFloats(float[] data, byte[] output) {
        ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, data.length * Float.BYTES);
    }

    public void encodeDoubles(double[] data, byte[] output) {
        ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(output), 0, data.length * Double.BYTES);
    }

}
