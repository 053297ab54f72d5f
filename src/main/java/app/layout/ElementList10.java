/*
 * ElementList10 is an ordered list of tokens, backed by a public ArrayList, with indexed access,
 * iteration and trailing trimming.
 */
package app.layout;

import app.chart2.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ElementList10 implements Iterable<Token> {
	public ArrayList<Token> items;

	public ElementList10() {
		this.items = new ArrayList<Token>();
	}

	public ElementList10(ElementList10 paramBreaksAndFieldsHolder) {
		this.items = ByteUtil.toList(paramBreaksAndFieldsHolder);
	}

	/**
	 * Removes tokens from the end while their type is 18. It stops at the first token of another
	 * type or when the list is empty.
	 */
	public final void trimTrailingBreaks() {
		while ((this.items.size() > 0)
				&& (get(this.items.size() - 1).type == 18)) {
			this.items.remove(this.items.size() - 1);
		}
	}

	public final void removeFirst() {
		// Like ArrayList.remove(0), this throws on an empty list.
		this.items.remove(0);
	}

	public final Token get(int paramInt) {
		return this.items.get(paramInt);
	}

	public final int getCount() {
		return this.items.size();
	}

	@Override
	public Iterator<Token> iterator() {
		return this.items.iterator();
	}
}
