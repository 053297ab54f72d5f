/*
 * Base for array handles, each of which reports the size of one element in bytes.
 */
package data.handle;

public abstract class ArrayBuffer extends TypedHandle<Object> {
    public ArrayBuffer(Object data, int key, int offset) {
		super(data, key, offset);
	}

	public abstract int elementSize();
}
