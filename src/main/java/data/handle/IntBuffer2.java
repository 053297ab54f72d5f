/*
 * Wraps an int array as a handle, with an elementSize of 32 / 8 = 4 bytes.
 */
package data.handle;

public class IntBuffer2 extends ArrayBuffer {
    public IntBuffer2(int[] data, int key, int offset) {
        super(data, key, offset);
    }

    public int elementSize() {
		return Integer.SIZE / Byte.SIZE;
	}
}
