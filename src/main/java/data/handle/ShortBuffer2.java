/*
 * Wraps a short array as a handle whose elements are 2 bytes each.
 */
package data.handle;

public class ShortBuffer2 extends ArrayBuffer {
    public ShortBuffer2(short[] data, int key, int offset) {
        super(data, key, offset);
    }

    public int elementSize() {
		return 2;
	}
}
