package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The legend's entries (SheetGroupRecord.getOutline()): one CacheEntryLoader per entry that has its
 * own settings, each keyed by its slot.
 */
public class IntAttrs implements Iterable<CacheEntryLoader> {
	public Chart owner;
	public ArrayList entries = new ArrayList();

	public IntAttrs(Chart owner) {
		this.owner = owner;
	}

	public int getCount() {
		return entries.size();
	}

	public CacheEntryLoader getAt(int index) {
		return (CacheEntryLoader) entries.get(index);
	}

	/** The entry with the given slot, or null when the slot has no entry. */
	public CacheEntryLoader getEntry(int slot) {
		for (int i = 0; i < entries.size(); i++) {
			CacheEntryLoader entry = (CacheEntryLoader) entries.get(i);
			if (entry.slot == slot) {
				return entry;
			}
		}
		return null;
	}

	public Iterator<CacheEntryLoader> iterator() {
		return entries.iterator();
	}
}
