/*
 * Wraps a long array as a handle, with an elementSize of 64 / 8 = 8 bytes.
 */
package data.handle;

public class LongBuffer2 extends ArrayBuffer {
    public LongBuffer2(long[] data, int key, int offset) {
        super(data, key, offset);
    }

    public int elementSize() {
		return Long.SIZE / Byte.SIZE;
	}
}
