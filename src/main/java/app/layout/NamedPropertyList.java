/*
 * Keeps Labeled3 properties in insertion order, unique by label, and creates the backing list on
 * the first add. Labels are compared null-safely.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class NamedPropertyList
		implements Iterable<Labeled3> {
	public ArrayList<Labeled3> items;

	/** Adds the property unless one with the same label is already present. */
	public final void add(Labeled3 property) {
		if (items == null) {
			items = new ArrayList<Labeled3>();
		}
		// A property whose label is already present is dropped, so the first one added wins.
		if (findByName(property.label) == null) {
			ByteUtil.addToList(this.items,
					property);
		}
	}

	public final void removeByName(String name) {
		StringUtil.checkNotNull(name);
		if (this.items != null) {
			Labeled3 property = this.findByName(name);
			if (property != null) {
				// Only the first match is removed; because add refuses duplicates, there is at
				// most one.
				this.items.remove(property);
			}
		}
	}

	public final Labeled3 findByName(String name) {

		StringUtil.checkNotNull(name);
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); ++i) {
				Labeled3 rtfProperty = this.items
						.get(i);
				if (StringUtils2.equalsNullSafe(
						rtfProperty.label, name)) {
					return rtfProperty;
				}
			}
		}

		return null;
	}

	public final void applyToAll(XhtmlDocumentWriter writer) {
		if (this.items != null) {
			for (Labeled3 property : items) {
				// Writes the properties in insertion order.
				property.write(writer);
			}
		}
	}

	@Override
	public final Iterator<Labeled3> iterator() {
		// A list that was never filled yields an empty iterator instead of failing.
		return this.items == null ? new ArrayList().iterator()
				: this.items.iterator();
	}
}
