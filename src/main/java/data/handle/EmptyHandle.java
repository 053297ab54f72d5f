/*
 * A handle whose value is one shared sentinel object; it skips the null and range checks of typed
 * handles.
 */
package data.handle;

public class EmptyHandle extends ObjectHandle {
    public EmptyHandle(int key, int offset) {
		super(sentinel, key, offset);
	}

	public static final Object sentinel = new Object();
}
