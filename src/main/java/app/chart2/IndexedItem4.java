/*
 * An IntKey that carries a second integer, index, which getCount and setCount expose. sameValue
 * treats two items as equal only when both the inherited value and the index match.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IndexedItem4 extends IntKey implements CountedItem2 {

	public int index;

	@Override
	public boolean sameValue(Tag5 other) {
		boolean result = false;
		// An object of any other class gives false.
		if (ObjectConverter.isInstanceOfType(other, IndexedItem4.class)) {
			CountedItem2 countedItem = (CountedItem2) other;
			if (countedItem != null) {
				IndexedItem4 indexedItem = (IndexedItem4) countedItem;
				result = this.value == indexedItem.value && this.index == indexedItem.index;
			}
		}
		return result;
	}

	public IndexedItem4(int _value) {
		super(_value);
	}

	@Override
	public final int getCount() {
		return this.index;
	}

	@Override
	public final void setCount(int value) {
		this.index = value;
	}

}
