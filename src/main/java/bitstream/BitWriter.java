package bitstream;

import f.g.b.yf0.cache2.BitMasks;
import app.callback.ChunkSink;
import app.util.refs.ArrayUtil;

/**
 * Packs codes into buffer most significant bit first and hands whole bytes to sink.
 */
public class BitWriter extends BitBuffer {
    public final ChunkSink sink;
    public final byte[] buffer;
    public final int capacity; // Total buffer capacity
    /**
     * A value of 8 means the current byte is still empty.
     */
    public int pendingBits; // Bits remaining in the current byte being constructed

    public BitWriter(ChunkSink sink, int capacity) {
        this.pendingBits = 8;
        this.sink = sink;
        this.buffer = ArrayUtil.allocateBuffer(capacity);
        // Capacity is taken from the buffer actually created.
        this.capacity = this.buffer.length;
    }

    public void writeCode(ParamTriple param) {
        int remainingBits = param.length;
        int value = param.code;

        // Bits are OR-ed in, so buffer bytes must start at zero and value must have no bits above
        // length. For example, with 3 free bits and a 5-bit code, the top three bits close this
        // byte and two carry into the next.
        while (remainingBits > pendingBits) {
            // Write out the portion that fits in the current byte slot
            int shift = remainingBits - pendingBits;
            buffer[bytePos] = (byte) ((buffer[bytePos] & 0xFF) | (value >> shift));

            bytePos++;
            pendingBits = 8;
            remainingBits = shift;
        }

        // Write the remaining bits
        int maskedValue = value & BitMasks.masks[remainingBits];

        // Write the bits into the current byte
        buffer[bytePos] = (byte) ((buffer[bytePos] & 0xFF) | ((byte) ((maskedValue << (pendingBits - remainingBits)) & 0xFF)));

        pendingBits -= remainingBits;

        // If current byte is full, move to next
        if (pendingBits == 0) {
            bytePos++;
            pendingBits = 8;
        }

        // Flush if buffer is nearly full
        if (bytePos + 3 > capacity) {
            flush();
        }
    }

    /**
     * Sends only completed bytes. A partly filled byte moves to index 0 so later codes continue
     * it, and clearing keeps the OR writes valid. With bytePos 0 nothing is sent, even if a
     * partial byte is pending.
     */
    public final void flush() {
        if (bytePos > 0) {
            sink.writeChunk(buffer, bytePos);

            if (pendingBits == 8) {
                // Byte boundary clean, clear whole buffer
                ArrayUtil.clearRange(buffer, 0, buffer.length);
            } else {
                // Partial byte filled. Move current partial byte to index 0
                buffer[0] = buffer[bytePos];
                // Clear the rest
                ArrayUtil.clearRange(buffer, 1, buffer.length - 1);
            }
            bytePos = 0;
        }
    }
}
