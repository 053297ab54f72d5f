/*
 * Holds the decoder state for DEFLATE blocks: a circular output window, Huffman tables and a
 * running checksum. The inflate phase, bit buffer, tables and tree fields are set up here and
 * advanced by decoding code that uses this state. drain copies decoded bytes from readPos up to
 * writePos into the stream's output buffer, in two steps when the data wraps, and updates the
 * checksum only when an owner object was supplied. reset stores the finished checksum, clears the
 * positions and restarts the checksum.
 */
package app.chart;

public final class InflateState {
    /**
     * The order in which DEFLATE stores the code lengths of the code-length alphabet in a dynamic
     * block header.
     */
    public static final int[] CODE_LENGTH_ORDER = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
    /**
     * Entry n has the low n bits set, for example entry 5 is 31, for masking n bits out of the bit
     * buffer.
     */
    public static final int[] BIT_MASKS = {0, 1, 3, 7, 0xF, 31, 63, 127, 0xFF, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
    /**
     * current inflate phase
     */
    public int phase;
    public int lastBlock;
    public int remaining;
    public int bitCount;
    public int bitBuffer;
    /**
     * sliding window data
     */
    public byte[] windowData;
    /**
     * window size
     */
    public int size;
    /**
     * circular window write position
     */
    public int writePos;
    /**
     * circular window read position
     */
    public int readPos;
    public int[] litLenCodes;
    public int[] distCodes;
    /**
     * accumulated checksum
     */
    public long checksum;
    /**
     * the checksum is only kept while this is set
     */
    public Object checksumOwner;
    public int mode;
    public int[] codeLengths;
    public int state;
    public FsTree distTree;
    public EsTree huffmanTree;
    public int[] codeTable;

    /**
     * Copies the current checksum out first, so the caller gets it before the restart. In phase 6
     * with no Huffman tree, throw null raises a NullPointerException.
     */
    public void reset(StreamState streamState, long[] pCheckSums) {
        if (pCheckSums != null) {
            pCheckSums[0] = this.checksum;
        }
        if (phase == 6 && this.huffmanTree == null) {
            throw null;
        }
        phase = 0;
        lastBlock = 0;
        remaining = 0;
        writePos = 0;
        readPos = 0;
        if (checksumOwner != null) {
            // Calling update with no data gives the checksum's start value, which goes both to
            // this state and to the stream.
            streamState.checksumValue = this.checksum = streamState.checksumFunction.update(0L, null, 0, 0);
        }
    }

    /**
     * Allocates a window of n bytes; reset with no checksum array then clears the positions and,
     * when an owner is given, starts the checksum.
     */
    public InflateState(StreamState streamState, Object checkSumObject, int n) {
        this.litLenCodes = new int[1];
        this.distCodes = new int[1];
        this.huffmanTree = new EsTree();
        this.distTree = new FsTree();
        this.codeTable = new int[4320];
        this.windowData = new byte[n];
        this.size = n;
        this.checksumOwner = checkSumObject;
        this.phase = 0;
        this.reset(streamState, null);
    }

    /**
     * Returns the flag, turning -5 into 0 once any byte has been copied.
     */
    public int drain(StreamState streamState, int flushFlag) {
        int outPos = streamState.outPos;
        int start = this.readPos;
        int end = this.writePos;
        // If the data wraps, the first copy runs to the window end. With size 8, readPos 6,
        // writePos 3 and avail 10, it copies bytes 6-7, then the wrap step copies 0-2 and readPos
        // ends at 3.
        int bytesToWrite = (start > end ? this.size : end) - start;
        if (bytesToWrite > streamState.avail) {
            bytesToWrite = streamState.avail;
        }
        if (bytesToWrite != 0 && flushFlag == -5) {
            flushFlag = 0;
        }
        streamState.avail -= bytesToWrite;
        streamState.totalOut += (long) bytesToWrite;
        if (this.checksumOwner != null) {
            streamState.checksumValue = this.checksum = streamState.checksumFunction.update(this.checksum, this.windowData, start, bytesToWrite);
        }
        System.arraycopy(this.windowData, start, streamState.outBuf, outPos, bytesToWrite);
        outPos += bytesToWrite;
        start += bytesToWrite;
        int windowSize = this.size;
        // the read position reached the end of the window: continue from its start
        if (start == windowSize) {
            // A writer that also stopped at the window end restarts at 0, so the second copy is
            // empty.
            if (this.writePos == windowSize) {
                this.writePos = 0;
            }
            bytesToWrite = this.writePos - 0;
            if (bytesToWrite > streamState.avail) {
                bytesToWrite = streamState.avail;
            }
            if (bytesToWrite != 0 && flushFlag == -5) {
                flushFlag = 0;
            }
            streamState.avail -= bytesToWrite;
            streamState.totalOut += (long) bytesToWrite;
            if (this.checksumOwner != null) {
                streamState.checksumValue = this.checksum = streamState.checksumFunction.update(this.checksum, this.windowData, 0, bytesToWrite);
            }
            System.arraycopy(this.windowData, 0, streamState.outBuf, outPos, bytesToWrite);
            outPos += bytesToWrite;
            start = 0 + bytesToWrite;
        }
        // Stores the positions back so the next drain resumes where this one stopped.
        streamState.outPos = outPos;
        this.readPos = start;
        return flushFlag;
    }

}
