/*
 * Holds encoder bookkeeping as public mutable fields with no methods or constructor, so every
 * number starts at zero and every array at null until a caller assigns it.
 */
package app.codec.lzma;

public class EncoderState {
    public int chunkLimit;
    public int chunkIndex;
    public long totalIn;
    public long prevPos;
    public long bitPos;
    public int extraLimit;
    public int extraPos;
    public byte posBits;
    public int tempLimit;
    public int tempPos;
    public int count;
    public long[] probsCopy;
    public byte[] extraBytes;
    public long mask;
    public byte[] previousBytes;
    public byte[] tempBytes;
    public byte stateByte;
    public long[] probs;
    public int dictFill;
    public long lastPos;
    public long totalOut;
    public int index;
    public int outPos;
    public int outLimit;
    public byte[] outBuffer;
    public byte[] tempBuffer;
}
