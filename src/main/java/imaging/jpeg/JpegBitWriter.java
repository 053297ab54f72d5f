/*
 * Packs variable-length bit codes most-significant-first into bytes for a SegmentWriter's stream,
 * stuffing a zero after each 0xFF byte.
 */
package imaging.jpeg;

public class JpegBitWriter {
    public final SegmentWriter output;
    public int bitCount;
    public int bitBuffer;

    public JpegBitWriter(SegmentWriter output) {
        this.output = output;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    public void writeBits(int bits, int count) {
        if (count == 0) {
            throw new com.aspose.slides.exceptions.Exception("Attempt to write 0 bits");
        }

        int newBitCount = bitCount + count;
        // Pending bits sit just below bit 24; the new bits go right after them, and each completed
        // byte is read from bits 16 to 23.
        int shiftedBits = (bits & (1 << count) - 1) << 24 - newBitCount | bitBuffer;

        for (; newBitCount >= 8; newBitCount -= 8) {
            int byteValue = shiftedBits >> 16 & 255;
            writeByte((byte) byteValue);
            // a written 0xFF is followed by a stuffed zero byte
            if (byteValue == 255) {
                writeByte((byte) 0);
            }

            shiftedBits <<= 8;
        }

        bitBuffer = shiftedBits;
        bitCount = newBitCount;
    }

    public void flush() {
        // Seven one bits complete any partial byte; leftover bits are then dropped.
        writeBits(127, 7);
        bitBuffer = 0;
        bitCount = 0;
    }

    public void writeByte(byte value) {
        output.checkNotDisposed();
        output.stream.writeByte(value);
    }
}
