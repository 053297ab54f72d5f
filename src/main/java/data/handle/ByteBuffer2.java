/*
 * Wraps a byte array as a handle whose elements are one byte each.
 */
package data.handle;

public class ByteBuffer2 extends ArrayBuffer {
    public ByteBuffer2(byte[] data, int key, int offset) {
        super(data, key, offset);
    }

    public int elementSize() {
		return 1;
	}

}
