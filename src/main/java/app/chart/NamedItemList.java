/*
 * Keeps IntHolder entries in a list where each holder's index field is meant to equal its slot.
 * create and add append at the end and set index to the old size. remove renumbers the holders
 * that shift down, and put places a holder at its own index, padding with null slots. Name lookup
 * searches from the end, so with duplicate names the entry added last is found.
 */
package app.chart;

import java.util.ArrayList;
import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;

public class NamedItemList implements CellStyleList {

	public ArrayList items = new ArrayList();

	@Override
	public IntHolder create(String name) {
		// The holder is built from the name and 1, and it takes the next free slot.
		IntHolder holder = new IntHolder(name, 1);
		holder.index = this.items.size();
		ByteUtil.append(this.items, holder);
		return holder;
	}

	@Override
	public IntHolder get(int index) {
		return (IntHolder) this.items.get(index);
	}

	@Override
	public long sizeLong() {
		return (long) this.items.size();
	}

	@Override
	public void removeAt(int index) {
		this.items.remove(index);
	}

	@Override
	public int length() {
		return this.items.size();
	}

	@Override
	public void remove(IntHolder holder) {
		// An index of -1 or lower is treated as not listed, and nothing is removed.
		int index = holder.index;
		if (index > -1) {
			this.items.remove(index);
			// Renumbers the holders that shifted down. For example, removing slot 2 of 5 moves the
			// holders at 3 and 4 to 2 and 3, with those indices. Null padding slots are skipped.
			for (int i = index; i < this.items.size(); ++i) {
				IntHolder later = (IntHolder) this.items.get(i);
				if (later != null) {
					later.index = i;
				}
			}
		}

	}

	@Override
	public IntHolder find(IntHolder holder) {
		return this.findByName(holder.text);
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public IntHolder findByName(String name) {
		// Walks from the last slot to the first and compares names with StringUtil.namesEqual.
		for (int i = this.items.size() - 1; i > -1; --i) {
			if (StringUtil.namesEqual(((IntHolder) this.items.get(i)).text, name)) {
				return (IntHolder) this.items.get(i);
			}
		}

		return null;
	}

	@Override
	public void put(IntHolder holder) {
		// If index equals size, the holder is appended. If it is greater, null slots fill the gap:
		// with size 3 and index 5, nulls go to slots 3 and 4 and the holder to 5. If it is
		// smaller, the holder replaces that slot.
		if (holder.index == this.items.size()) {
			ByteUtil.append(this.items, holder);
		} else if (holder.index > this.items.size()) {
			// pad with empty slots up to the holder's index
			for (int i = holder.index - this.items.size(); i > 0; --i) {
				ByteUtil.append(this.items, (Object) null);
			}

			ByteUtil.append(this.items, holder);
		} else {
			this.items.set(holder.index, holder);
		}

	}

	@Override
	public void add(IntHolder holder) {
		// Unlike create, add also increments the holder's refCount.
		++holder.refCount;
		holder.index = this.items.size();
		ByteUtil.append(this.items, holder);
	}

	@Override
	public int size() {
		return this.items.size();
	}
}
