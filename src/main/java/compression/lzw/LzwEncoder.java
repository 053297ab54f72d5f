/*
 * Packs LZW codes, least significant bit first, into 256-byte blocks whose first byte carries the
 * data length, and passes each full block to bufferProcessor. emitCode fills the block.
 * writeSymbol ends the output by emitting the current prefix code and endCode, writing out partial
 * bytes, then a zero byte.
 */
package compression.lzw;

import app.callback.ChunkSink;

public class LzwEncoder extends LzwEncoderBase
{
    public final byte[] outputBuffer;
    public final int outputCapacity;
    /**
     * Byte 0 of outputBuffer is reserved for the block length, so data starts at index
     * prefixLength.
     */
    public int prefixLength = 1;
    public int outputPosition;
    public int bitBuffer;
    public int bitCount;
    public int codeMask;
    
    public LzwEncoder(final ChunkSink tDataStream, final int maximalCodeSize) {
        super(tDataStream, maximalCodeSize, 0);
        this.outputBuffer = new byte[256];
        this.outputPosition = this.prefixLength;
        this.outputCapacity = 256;
        this.codeMask = (1 << this.currentCodeSize) - 1;
    }
    
    @Override
    public void onReset() {
        this.codeMask = (1 << this.currentCodeSize) - 1;
    }
    
    @Override
    public void emitCode(final int value) {
        // Example with a 9-bit size and an empty buffer: code 261 gives bitBuffer 261 and bitCount
        // 9, one byte 0x05 is stored, and 1 bit of value 1 stays behind.
        this.bitBuffer |= (value & this.codeMask) << this.bitCount;
        this.bitCount += this.currentCodeSize;
        while (this.bitCount >= 8) {
            if (this.outputPosition < this.outputCapacity) {
                this.outputBuffer[this.outputPosition++] = (byte)(this.bitBuffer & 0xFF);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            else {
                // A full buffer is sent as a 255-byte block and refilled from the start, then the
                // loop stores the byte.
                this.writeBlock(this.outputPosition - this.prefixLength);
                this.outputPosition = this.prefixLength;
            }
        }
    }
    
    public void writeSymbol(final int value) {
        this.emitCode(this.hashTable[this.currentPrefix]);
        this.emitCode(this.endCode);
        // Empties what remains: leftover bits alone become a 1-byte block, and a buffer with no
        // spare bits is sent as it is. Otherwise the last partial byte is added to the buffer or,
        // if the buffer is full, sent after it as its own block.
        if (this.outputPosition == this.prefixLength) {
            if (this.bitCount != 0) {
                this.flushBits();
            }
        }
        else if (this.bitCount == 0) {
            this.writeBlock(this.outputPosition - this.prefixLength);
        }
        else if (this.outputPosition < this.outputCapacity) {
            this.outputBuffer[this.outputPosition++] = (byte)(this.bitBuffer & 0xFF);
            this.writeBlock(this.outputPosition - this.prefixLength);
        }
        else {
            this.writeBlock(this.outputPosition - this.prefixLength);
            this.flushBits();
        }
        // A single zero byte follows, which readCode treats as a zero-length block; value is then
        // passed to seekTo.
        this.bufferProcessor.writeChunk(new byte[1], 1);
        this.bufferProcessor.seekTo(value);
    }
    
    /**
     * Stores size in the length byte, so size must be at most 255, and writes that byte together
     * with the data.
     */
    public void writeBlock(final int size) {
        this.outputBuffer[0] = (byte)size;
        this.bufferProcessor.writeChunk(this.outputBuffer, size + 1);
    }
    
    /**
     * Writes the low byte of bitBuffer, preceded by a length of 1 when blocks carry length bytes.
     */
    public final void flushBits() {
        byte[] output;
        if (this.prefixLength > 0) {
            output = new byte[] { 1, (byte)(this.bitBuffer & 0xFF) };
        }
        else {
            output = new byte[] { (byte)(this.bitBuffer & 0xFF) };
        }
        this.bufferProcessor.writeChunk(output, output.length);
    }
}
