/*
 * Wraps a public ArrayList of ListItem, exposing its size and indexed get.
 */
package app.codec2;

import java.util.ArrayList;

public final class ItemList6 {
    public ArrayList<ListItem> items = new ArrayList<ListItem>();

    public final int size() {
        return items.size();
    }

    public final ListItem get(int index) {
		return items.get(index);
	}
}
