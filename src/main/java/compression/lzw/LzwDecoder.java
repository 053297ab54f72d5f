/*
 * Reads variable-width LZW codes, least significant bit first, from a stream of data blocks that
 * each begin with a length byte. inputBuffer holds one block with its length byte at index 0, and
 * readCode refills it from streamContainer whenever the bit buffer runs short. The width and mask
 * follow the table's currentCodeSize through onReset. Results come back as CacheKey values:
 * visible is false with a label on a read failure, and otherwise level holds the code.
 */
package compression.lzw;

import com.aspose.slides.exceptions.ArgumentNullException;

import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.cache2.SliceStream;

public class LzwDecoder extends LzwDecoderBase
{
    public final SliceStream streamContainer;
    public int bitBuffer;
    public int bitCount;
    public byte[] inputBuffer;
    public final int bufferOffset;
    public int pendingLength;
    public int inputPosition;
    public int codeMask;
    public int lastBits;
    public int lastBitCount;
    
    public LzwDecoder(final SliceStream streamContainer, final int maximalCodeSize) {
        super(maximalCodeSize, 0);
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        this.streamContainer = streamContainer;
        // Data starts at index 1 because index 0 receives each block's length byte; the 256-byte
        // buffer fits the length byte plus up to 255 data bytes.
        this.bufferOffset = 1;
        this.inputBuffer = new byte[256];
        this.codeMask = (1 << this.currentCodeSize) - 1;
        // Equal position and length mark the buffer as empty, so the first readCode loads a block.
        this.inputPosition = (this.pendingLength = 1);
    }

    @Override
    public void onReset() {
        this.codeMask = (1 << this.currentCodeSize) - 1;
    }
    
    @Override
    public CacheKey readCode() {
        final CacheKey result = new CacheKey();
        result.visible = true;
        // endCode is the result when a zero-length block ends the data before enough bits arrive.
        int code = this.endCode;
        // Appends whole bytes above the bits already held until a full code is available.
        while (this.bitCount < this.currentCodeSize) {
            if (this.inputPosition < this.pendingLength) {
                this.bitBuffer |= (this.inputBuffer[this.inputPosition++] & 0xFF) << this.bitCount;
                this.bitCount += 8;
            }
            else {
                CacheKey nextBlock = new CacheKey();
                nextBlock.visible = false;
                // Reads the length byte, then exactly that many bytes; a short read at either step
                // returns a failure result with visible set to false.
                if (this.streamContainer.read(this.inputBuffer, 0, 1) == 1) {
                    final int blockSize = this.inputBuffer[0] & 0xFF;
                    if (this.streamContainer.read(this.inputBuffer, 1, blockSize) == blockSize) {
                        nextBlock.visible = true;
                        nextBlock.level = blockSize;
                    }
                    else {
                        nextBlock.label = "Unexpected end of stream. Cannot decompress data.";
                    }
                }
                else {
                    nextBlock.label = "Unexpected end of stream. Cannot decompress data.";
                }
                nextBlock = nextBlock.duplicate();
                if (!nextBlock.visible) {
                    return nextBlock;
                }
                this.pendingLength = nextBlock.level;
                // A zero-length block stops the filling, and a pendingLength of 0 then skips code
                // extraction.
                if (this.pendingLength <= 0) {
                    break;
                }
                this.pendingLength += this.bufferOffset;
                this.inputPosition = this.bufferOffset;
            }
        }
        // Saves the buffer and the count before taking the code so that readEntryCode can rewind.
        // With a 9-bit size and the bytes 0x05 then 0x03, bitBuffer is 0x305, the code is 0x305 &
        // 0x1FF = 261, and 1 bit of value 1 remains.
        if (this.pendingLength > 0) {
            this.lastBits = this.bitBuffer;
            code = (this.bitBuffer & this.codeMask);
            final int currentCodeSize = this.currentCodeSize;
            this.bitBuffer >>= currentCodeSize;
            this.lastBitCount = this.bitCount;
            this.bitCount -= currentCodeSize;
        }
        result.level = code;
        return result;
    }
    
    @Override
    public CacheKey readEntryCode() {
        CacheKey code = this.readCode().duplicate();
        while (this.pendingLength != 0 && code.visible && code.level != this.clearCode) {
            // Rewind to the previous bit position shifted by one bit and read again.
            this.bitBuffer = this.lastBits;
            this.bitBuffer >>= 1;
            this.bitCount = this.lastBitCount;
            --this.bitCount;
            code = this.readCode().duplicate();
        }
        return code;
    }
}
