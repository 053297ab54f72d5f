package app.chart;

import java.util.ArrayList;

/**
 * List container for {@link Item} instances.
 */
public class ItemList6 {
	/**
	 * Items stored as raw {@code Object} references.
	 */
	public ArrayList items;

	/**
	 * Creates an empty item list container.
	 */
	public ItemList6() {
		this.items = new ArrayList();
	}

	/**
	 * Returns one item addressed by the low 32 bits of {@code index}.
	 *
	 * @param index requested item index
	 * @return addressed item
	 */
	public Item getItem(long index) {
		// The cast keeps the low 32 bits. Low bits at or above 2^31 become a negative int, and get
		// throws IndexOutOfBoundsException.
		return (Item) this.items.get((int) (index & 0xFFFFFFFFL));
	}

	/**
	 * Returns the item at {@code indexRef} when the reference is valid and points to an item other than {@code current}.
	 *
	 * @param current current item to compare against
	 * @param indexRef candidate index reference
	 * @return referenced item or {@code null} when no valid other item exists
	 */
	public Item getOther(Item current, long indexRef) {
		// Only the exact value 0xFFFFFFFF means "no reference". Higher bits are dropped by the
		// mask, so the >= 0 test always holds.
		if (indexRef != 0xFFFFFFFFL && (indexRef & 0xFFFFFFFFL) >= 0L && (indexRef & 0xFFFFFFFFL) < (long) this.items.size()) {
			Item candidate = getItem(indexRef);
			// This is an identity comparison, not equals.
			if (current != candidate) {
				return getItem(indexRef);
			}
			return null;
		}
		return null;
	}
}
