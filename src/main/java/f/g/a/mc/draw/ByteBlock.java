/*
 * Holds a fixed-size byte array and a count of bytes in use.
 */
package f.g.a.mc.draw;

public class ByteBlock {
    public ByteBlock(int capacity) {
        this.data = new byte[capacity];
        this.length = 0;
    }

    public int length;
    public byte[] data;

}
