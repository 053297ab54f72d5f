package app.image.model;

import app.text.Callback;

/**
 A block of items
*/
public final class ItemCollection implements Callback {
	public BinaryWriter[] items; // The items that were stored

	// Creates a new instance
	public ItemCollection() {
		this.items = new BinaryWriter[1];
	}

	// Creates a new instance
	// param numberOfItems Item count
	public ItemCollection(int numberOfItems) {
		this.items = new BinaryWriter[numberOfItems];
	}

	@Override
	public void dispose() {
	}
}
