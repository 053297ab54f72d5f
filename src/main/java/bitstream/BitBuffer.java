/*
 * Pending bits live in a long and are used from the low end: peek reads n of them, discard drops
 * n.
 */
package bitstream;

public abstract class BitBuffer {
    public long bits;
    public int bitCount;
    public int bytePos;

    public void discard(int n) {
        bits >>= n;
        bitCount = bitCount - n;
    }

    public int peek(int n) {
        return (int) (bits & (1 << n) - 1);
    }

}
