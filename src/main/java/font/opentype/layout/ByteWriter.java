/*
 * Writes single bytes and 16- and 32-bit values in big-endian order into a caller-supplied byte
 * array at a movable cursor. Each write stores at position and then advances it by the width of
 * the value. Only seek checks the cursor against the array bounds. The write methods do no checks,
 * so writing past the end throws ArrayIndexOutOfBoundsException.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentException;
import app.registry.ObjectConverter;

public class ByteWriter {
    /**
     * Index of the next byte to write. It may equal buffer.length after a seek, meaning nothing
     * more fits.
     */
    public int position;

    public byte[] buffer;

    public ByteWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    public final void writeByte(byte val) {
        byte[] buffer = this.buffer;
        int position = this.position;
        buffer[position] = val;
        this.position = position + 1;
    }

    public final void seek(int position) {
        if (position < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }
        // A position equal to buffer.length is allowed and marks the end of the array.
        if (position > buffer.length) {
            throw new ArgumentException("Position is out of output bounds");
        }

        this.position = position;
    }

    // Writes the value big-endian.
    public final void writeUInt32(long value) {
        // Each byte is taken by shifting and masking with 0xFF, so only the low 32 bits are
        // stored; for example, 0x12345678 gives bytes 12, 34, 56, 78.
        buffer[position] =
                ObjectConverter.toByte(ObjectConverter.toLong(
                        ObjectConverter.toLong((ObjectConverter.toLong(value, 10) >> 24), 10) & 0xFFL, 10), 10);
        buffer[position + 1] =
                ObjectConverter.toByte(ObjectConverter.toLong(
                        ObjectConverter.toLong((ObjectConverter.toLong(value, 10) >> 16), 10) & 0xFFL, 10), 10);
        buffer[position + 2] =
                ObjectConverter.toByte(ObjectConverter.toLong(
                        ObjectConverter.toLong((ObjectConverter.toLong(value, 10) >> 8), 10) & 0xFFL, 10), 10);
        buffer[position + 3] =
                ObjectConverter.toByte(ObjectConverter.toLong(
                        ObjectConverter.toLong(value, 10) & 0xFFL, 10), 10);
        position += 4;

    }

    public final void writeShort(short val) {
        byte[] buffer = this.buffer;
        int position = this.position;
        // High byte first: (short) 0x0102 writes 01 and then 02, and a negative short keeps its
        // two's-complement bytes.
        buffer[position] = (byte) (val >> 8 & 0xFF);
        buffer[position + 1] = (byte) (val & 0xFF);
        this.position = position + 2;

    }

    public final void writeUInt16(int val) {
        buffer[position] = (byte) (ObjectConverter.toInt32(val, 8) >> 8 & 0xFF);
        buffer[position + 1] = (byte) (ObjectConverter.toInt32(val, 8) & 0xFF);
        position += 2;
    }
}
