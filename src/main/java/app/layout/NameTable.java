package app.layout;

import app.codec2.AdjustableShape;

import app.chart2.ByteUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public final class NameTable {

	public NameTable() {
		this.localEntries = new EntryIndex();
		this.globalEntries = new EntryIndex();
		this.mergedEntries = new EntryIndex();
		this.styles = new ArrayList<AdjustableShape>();
		this.current = null;
	}

	public static KeyValuePair lookup(EntryIndex index, String name,
			String scope) {
		if (name == null) {
			return null;
		}

		if (scope == null) {
			return index.byName.get(name);
		}

		// scoped entries are keyed by name + '\0' + scope
		var k = name + '\0' + scope;
		return (TextStyleBase) index.byQualifiedName.get(k);
	}

	/**
	 * Looks up a name entry in the local and global indexes, falling back to the
	 * merged index when neither has it.
	 *
	 * @param name   The name to look up.
	 * @param scope  The scope qualifier to match.
	 * @param global If {@code true}, the global entry takes priority over the local one.
	 * @return The matching entry, or {@code null} if not found.
	 */
	public final KeyValuePair find(String name, String scope, boolean global) {
		var entry = findInScope(name, scope, global, true);
		if (entry == null) {
			entry = lookup(mergedEntries, name, scope);
		}
		return entry;
	}

	/**
	 * Looks up an entry in the global (if {@code root}) and local indexes, or only in
	 * the merged index when {@code merged} is false.
	 */
	public final KeyValuePair findInScope(String name, String scope, boolean root,
			boolean merged) {
		if (!merged) {
			return lookup(mergedEntries, name, scope);
		}

		KeyValuePair result = null;

		if (root) {
			result = lookup(globalEntries, name, scope);
			if (result != null) {
				return result;
			}
		}

		return lookup(localEntries, name, scope);
	}

	public final KeyValuePair findByName(String name, String scope) {
		if (name == null) {
			for (var entry : mergedEntries) {
				if (entry instanceof TextStyleBase) {
					var style = (TextStyleBase) entry;
					if (StringUtils2.equalsNullSafe(style.valueC, scope)) {
						var named = (TextStyleBase) entry;
						if (!StringUtil.isPresent(named.key)) {
							return entry;
						}
					}
				}
			}

			return null;
		}

		var entry = lookup(mergedEntries, name, scope);
		if (entry == null) {
			entry = lookup(localEntries, name, scope);
		}
		if (entry == null) {
			entry = lookup(globalEntries, name, scope);
		}

		return entry;
	}

	public final int size() {
		return mergedEntries.getCount();
	}

	// Other forms the ODF readers use for the lookups above.
	public final KeyValuePair findStyle(String name, String scope, boolean root, boolean merged) {
		return findInScope(name, scope, root, merged);
	}

	public final KeyValuePair lookupStyle(String name, String scope, boolean root, boolean merged) {
		return findInScope(name, scope, root, merged);
	}

	public final KeyValuePair lookupStyle(String name, String scope, boolean global) {
		return find(name, scope, global);
	}

	public final KeyValuePair find(String name, String scope, boolean root, boolean merged) {
		return findInScope(name, scope, root, merged);
	}

	public final KeyValuePair lookupStyleByName(String name, String scope) {
		return findByName(name, scope);
	}

	public final int getCount() {
		return size();
	}

	public final void add(KeyValuePair entry, boolean root, boolean merged) {

		if (merged) {
			if (root) {
				globalEntries.add(entry);
			} else {
				localEntries.add(entry);
			}
		}

		mergedEntries.add(entry);
	}

	/** The form the ODF style readers use for add. */
	public final void register(KeyValuePair entry, boolean root, boolean merged) {
		add(entry, root, merged);
	}

	public final KeyValuePair get(int index) {
		return mergedEntries.entries.get(index);
	}

	/** The last id handed out by nextId. */
	public int lastId;

	/** A new id on every call, 1 first, for names that must not repeat (dash style names, for one). */
	public final int nextId() {
		return ++this.lastId;
	}

	public EntryIndex localEntries;

	public EntryIndex globalEntries;

	public EntryIndex mergedEntries;

	/**
	 * @invariant all items in "styles" *IS* of the class {@link AdjustableShape}
	 */
	public ArrayList<AdjustableShape> styles;

	public KeyValuePair current;

	/** Paragraph styles read with an outline level; they take the default list's level once all styles are read. */
	public ArrayList<Style> outlineLevelStyles = new ArrayList<Style>();

	public static final class EntryIndex implements Iterable<KeyValuePair> {

		public EntryIndex() {
			this.entries = new ArrayList<KeyValuePair>();
			this.byName = new StringDictionary<KeyValuePair>();
			this.byQualifiedName = new StringDictionary<KeyValuePair>();
		}

		public void clear() {
			this.entries.clear();
			this.byName.clear();
			this.byQualifiedName.clear();
		}

		public int getCount() {
			return entries.size();
		}

		public void add(KeyValuePair entry) {
			ByteUtil.addToList(this.entries, entry);
			String key = entry.key;
			if (key != null && this.byName.indexOfKey(key) < 0) {
				this.byName.insert(entry.key, entry, true);
			}

			var scoped = entry instanceof TextStyleBase ? (TextStyleBase) entry : null;
			if (scoped != null) {
				var qualifiedKey = Calculations.joinCharString(entry.key, '\0',
						scoped.valueC);
				if (!this.byQualifiedName.containsKey(qualifiedKey)) {
					this.byQualifiedName.insert(qualifiedKey, entry, true);
				}
			}

		}

		@Override
		public Iterator<KeyValuePair> iterator() {
			return entries.iterator();
		}

		public ArrayList<KeyValuePair> entries;

		public StringDictionary<KeyValuePair> byName;

		public StringDictionary<KeyValuePair> byQualifiedName;

	}
}
