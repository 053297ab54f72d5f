/*
 * Holds at most 25 strings in insertion order for a dropdown form field, read by position or by
 * iteration; copy re-adds each item to a new list.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public class OptionList implements Copyable3, Iterable<String> {

	public ArrayList<String> items = new ArrayList<String>();

	public OptionList() {
	}

	@Override
	@Deprecated
	public Copyable3 copy() {
		OptionList newList = new OptionList();
		for (String item : this) {
			newList.addItem(item);
		}
		return newList;
	}

	public int addItem(String name) {
		// New items go at the end, so the returned index is the old count, for example 0 for the
		// first item.
		int index = this.getCount();
		ChartXmlWriter.checkNotNull(name, "value");

		// With 25 items already held, another add throws and the list keeps its 25 items.
		if (this.getCount() >= 25) {
			throw new IllegalStateException(StringUtils2.format("There can be a maximum of {0} items in a dropdown form field.",
					Integer.valueOf(25)));
		}
		items.add(index, name);
		return index;
	}

	public String getItem(int pos) {
		return (items.get(pos));
	}

	public int getCount() {
		return (items.size());
	}

	@Override
	@Deprecated
	public boolean isNull() {
		return false;
	}

	@Override
	public Iterator<String> iterator() {
		return this.items.iterator();
	}

}
