/*
 * Stores int-keyed attributes and can link them, through key 10010, to a Revision whose
 * revisionProps is a second attribute set. Lookups read own values, revision values or both,
 * depending on the revision mode. With inheritance on, lookups fall back to the root attributes.
 * removeItems folds the revision values back into this set and drops the link. getOrCreate fills a
 * missing key from a copy of the root attribute's template. Keys 12, 13, 14 and 15 hold typed
 * property objects, and key 9999 can point to a base collection.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public abstract class AttributeCollection extends AttributeSet4 {
	public Object getValue(int ptyId, int ptyRevMode) {
		// Only revision mode 1 maps to type 1; any other mode becomes 0, so only own values are
		// read.
		return this.resolveValue(ptyId, ptyRevMode == 1 ? 1 : 0, false);
	}

	public final Object getInherited(int ptyId) {
		return this.getValueOrDefault(ptyId);
	}

	public Object getInheritedValue(int ptyId, int ptyRevMode) {
		return this.resolveValue(ptyId, ptyRevMode == 1 ? 1 : 0, true);
	}

	/**
	 * Type 2 reads only the revision store, and type 0 only own values. Type 1 tries the revision
	 * store first. It falls back to the own value only when that store holds neither key 1000 nor
	 * key 50. The revision branches run only when the linked store is non-empty. With
	 * allowInherit, a null result is taken from the root attributes.
	 */
	public final Object resolveValue(int pty, int type, boolean allowInherit) {
		Object value;
		if (type == 2 && this.hasItems()) {
			value = this.getRootState().revisionProps.get(pty);
		} else if (type == 1 && this.hasItems()) {
			AttributeSet4 store = this.getRootState().revisionProps;
			value = store.get(pty);
			if (value == null && !store.containsOwnKey(1000) && !store.containsOwnKey(50)) {
				value = this.get(pty);
			}
		} else {
			value = this.get(pty);
		}

		return !allowInherit ? value : (value != null ? value : this.getRootAttributes().get(pty));
	}

	public void clearItems() {
		// Passing -1 skips the trimming step of removeItems and only folds the revision values in.
		this.removeItems(-1, (int[]) null);
	}

	/**
	 * When ptyId is at least 0, the revision store has its own value for ptyId, and a keep-list is
	 * given, own keys not in exceptPtyIds are removed first. The link is dropped before the
	 * revision values are copied in, and again afterwards, so key 10010 is never left behind.
	 */
	public final void removeItems(int ptyId, int[] exceptPtyIds) {
		Revision state = this.getRootState();
		if (state != null) {
			AttributeSet4 revisionProps = state.revisionProps;
			if (ptyId >= 0 && revisionProps.getOwnValue(ptyId) != null && exceptPtyIds != null) {
				this.removeValues(exceptPtyIds);
			}

			this.removeAttribute(10010);
			revisionProps.copyAttributesTo(this, null);
		}

		this.removeAttribute(10010);
	}

	/**
	 * Precondition: when the key is absent, the root attributes must hold a Copyable3 template for
	 * it. The copy, not the template, is stored and returned.
	 */
	public final Object getOrCreate(int pty) {
		Object item = this.get(pty);
		if (item != null) {
			return item;
		} else {
			Copyable3 template = (Copyable3) this.getRootAttributes().get(pty);
			item = template.copy();
			this.setAttribute(pty, (Copyable3) item);
			return item;
		}
	}

	public final CloneableStyleEntry getSpanProps() {
		return (CloneableStyleEntry) this.getOwnValue(13);
	}

	public final NumberHolder getHeaderProps() {
		return (NumberHolder) this.getOwnValue(12);
	}

	public final NumberHolder getFooterProps() {
		return (NumberHolder) this.getOwnValue(14);
	}

	/** Drops the attribute with this key, as ParagraphRunMapper does for copies placed in comments. */
	public final void disable(int key) {
		this.removeAttribute(key);
	}

	/** The insertion mark (key 14), as ChartDefaults2 reads it. */
	public NumberHolder getInsertRevision() {
		return this.getFooterProps();
	}

	/** The deletion mark (key 12), as ChartDefaults2 reads it. */
	public NumberHolder getDeleteRevision() {
		return this.getHeaderProps();
	}

	public final CloneableStyleEntry getTableProps() {
		return (CloneableStyleEntry) this.getOwnValue(15);
	}

	public final boolean hasLocalItemsOnly() {
		// True when a revision link exists but its store is empty.
		return this.getRootState() != null && !this.hasItems();
	}

	public final boolean hasAnyProps() {
		return this.hasItems() || this.hasHeaderProps() || this.hasFooterProps() || this.hasSpanProps() || this.hasTableProps();
	}

	/** A copy with the revision link 10010 dropped, so the copy reads its own values only. */
	public Object resolveCopy() {
		AttributeCollection copy = (AttributeCollection) this.copy3();
		copy.removeAttribute(10010);
		return copy;
	}

	public final Revision getRootState() {
		return (Revision) this.getOwnValue(10010);
	}

	public final boolean hasHeaderProps() {
		return this.getFooterProps() != null;
	}

	public final boolean hasFooterProps() {
		return this.getHeaderProps() != null;
	}

	public final boolean hasTableProps() {
		return this.getTableProps() != null;
	}

	public final void removeValues(int[] pids) {
		// An empty keep-list removes every key.
		if (pids.length == 0) {
			this.clearAll();
		} else {
			int i = 0;

			// The index advances only when a key is kept, since removeAt shifts later entries
			// down. For example, keys 3, 5, 7 with pids {5}: 3 is removed, 5 is kept, then 7 is
			// removed, leaving only 5.
			while (i < this.getCount()) {
				if (ChartXmlWriter.indexOfValue(pids, this.keyAt(i), 0, pids.length) < 0) {
					this.removeAt(i);
				} else {
					++i;
				}
			}

		}
	}

	public final boolean hasSpanProps() {
		return this.getSpanProps() != null;
	}

	public final boolean hasItems() {
		return this.getRootState() != null && this.getRootState().revisionProps.getCount() > 0;
	}

	public final AttributeCollection getBaseCollection() {
		// Key 9999 holds a CacheKey whose key field is the base; without it, the collection is its
		// own base.
		if (this.containsOwnKey(9999)) {
			CacheKey prevKey = (CacheKey) this.get(9999);
			return prevKey.key;
		} else {
			return this;
		}
	}

	public final AttributeCollection getBase() {
		return this.getBaseCollection();
	}
}
