/*
 * Ties an index to integer keys and handlers. The shorter constructors wrap a single key or
 * handler in a one-element array, and the arrays passed in are stored as given.
 */
package app.layout;

public class Mapping {

	public int index;
	public int[] keys;
	public LayoutNode8[] handlers;

	public Mapping(int index, int key, LayoutNode8 handler) {
		this(index, new int[] { key }, new LayoutNode8[] { handler });
	}

	public Mapping(int index, int[] keys, LayoutNode8 handler) {
		this(index, keys, new LayoutNode8[] { handler });
	}

	public Mapping(int index, int[] keys, LayoutNode8[] handlers) {
		this.index = index;
		this.keys = keys;
		this.handlers = handlers;
	}
}
