package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public abstract class ArrayNode extends NumericValue implements Cloneable {
	public RunList parentList;

	public ArrayList<Object> items = new ArrayList<Object>();

	public ArrayNode(int start, int end) {
		super(start, end);
	}

	@Override
	public final Object copyValue() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final int getSize() {
		return items.size();
	}

	/** Clones this node with its own item list, detached from any run list. */
	@Override
	public final NumericValue duplicate() {
		ArrayNode copy;

		try {
			copy = (ArrayNode) this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}

		// The clone shares the original item list, so a fresh list is filled to keep edits to the
		// copy apart from this node.
		copy.items = new ArrayList<Object>();
		for (Object e : items) {
			ByteUtil.addToList(copy.items, e);
		}
		// The copy belongs to no run list, so its changes notify nobody.
		copy.parentList = null;
		return copy;
	}

	/** Stores the value at the index, padding with nulls; a negative index appends. */
	public final void setAt(Object value, int index) {
		if (index >= 0) {
			// Index 3 on a two-item list appends two nulls, then sets slot 3.
			while (items.size() <= index) {
				ByteUtil.addToList(items, null);
			}
			items.set(index, value);
		} else {
			// A negative index always appends at the end.
			ByteUtil.addToList(items, value);
		}
		if (parentList != null) {
			parentList.markModified();
		}
	}
}
