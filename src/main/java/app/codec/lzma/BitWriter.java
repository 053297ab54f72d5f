/*
 * Packs bits most significant first into bytes and writes each finished byte to an in-memory
 * stream; a partial byte stays in currentByte and bitCount until the caller writes it out.
 */
package app.codec.lzma;

import app.io2.BufferedEncodingWriter;
import app.io2.MemoryStream;

public class BitWriter {
    public BufferedEncodingWriter output;
    public int bitCount;
    public byte currentByte;

    public BitWriter() {
        this.output = new BufferedEncodingWriter(new MemoryStream());
        this.output.setAutoFlush(true);
        this.bitCount = 0;
        this.currentByte = 0;
    }

    public final void writeBit(int bit) {
        // Bit number i of a byte lands at position 7-i, so bits 1, 0, 1 leave currentByte 0xA0
        // with bitCount 3.
        currentByte = (byte) ((currentByte & 0xFF) | (byte) ((bit << (7 - bitCount)) & 0xFF));
        bitCount++;
        if (bitCount == 8) {
            output.stream.writeByte(currentByte);
            currentByte = 0;
            bitCount = 0;
        }
    }
}
