package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * Holds a list of {@link Listener} items.
 */
public class ItemListHolder {

	/**
	 * The list is created with the holder, so it starts empty, not null.
	 */
	public ResizableArray<Listener> items = new ResizableArray<Listener>();
}
