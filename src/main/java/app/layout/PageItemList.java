package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class PageItemList implements Iterable<LayoutSource> {

	public ArrayList<LayoutSource> items = new ArrayList<>();

	public int getCount() {
		return items.size();
	}

	/**
	 * Null items are rejected. Returns the index the item was stored at.
	 */
	public int add(LayoutSource item) {
		ChartXmlWriter.checkNotNull(item, "value");
		ByteUtil.addItem(items, item);
		return items.size() - 1;
	}

	/**
	 * Adds empty fields for built-in fields not yet loaded.
	 */
	public final void padToFixedSize() {
		// An empty list is left empty rather than padded.
		if (getCount() == 0)
			return;

		// Put items into their slots; loaded items may be incomplete or out of order
		LayoutSource[] temp = new LayoutSource[30];
		for (LayoutSource p : this) {
			// Items of version 1, and items whose names are not address book fields, are dropped.
			// When two items share a name, the later one wins.
			if (p.version != 1) {
				String name = p.name;
				int id = MailMergeFields.addressBookFields.indexOf(name, -1);
				if (id != -1) {
					temp[id] = p;
				}
			}
		}
		// The result always holds exactly 30 items in field order, with gaps filled by new empty
		// items.
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null)
				temp[i] = new LayoutSource();
		}

		// copy temp back to the items
		items.clear();
		for (int i = 0; i < temp.length; i++) {
			add(temp[i]);
		}
	}

	@Override
	public Iterator<LayoutSource> iterator() {
		return items.iterator();
	}

}
