/*
 * An ordered list of CSS values whose equality goes by content: two lists are equal when they have
 * the same count and each pair at the same position matches by isEqual.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import java.util.ArrayList;
import java.util.Iterator;

import app.chart2.ByteUtil;
public class ElementList2 implements Iterable<CssValue> {
	public ArrayList<CssValue> items = new ArrayList<CssValue>();

	public final int addItem(CssValue item) {
		ByteUtil.addToList(items, item);
		// The returned index is the last slot, size minus one.
		return items.size() - 1;
	}

	public final CssValue get(int index) {
		return items.get(index);
	}

	@Override
	public Iterator<CssValue> iterator() {
		return items.iterator();
	}

	public final int getCount() {
		return items.size();
	}

	public final boolean sameItems(ElementList2 that) {
		if (RuntimeHelpers.isSameRef(null, that)) return false;
		if (RuntimeHelpers.isSameRef(this, that)) return true;

		if (items.size() != that.items.size()) return false;

		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isEqual(that.get(i)))
				return false;
		}
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (RuntimeHelpers.isSameRef(null, o)) return false;
		if (RuntimeHelpers.isSameRef(this, o)) return true;

		// An object of any other type makes equals return false.
		ElementList2 that = ElementList2.class.isInstance(o) ? (ElementList2)o : null;
		if (that == null)
			return false;

		return sameItems(that);
	}

	@Override
	public int hashCode() {
		// Order-sensitive: each step multiplies the running hash by 397 and XORs in the next
		// item's hash. For item hashes 1 then 2, (0*397 ^ 1) = 1, then 1*397 ^ 2 = 399. An empty
		// list hashes to 0.
		int result = 0;
		for (CssValue item : items) {
			result *= 397;
			result ^= item.hashCode();
		}
		return result;
	}
}
