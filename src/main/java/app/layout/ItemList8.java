/*
 * Holds a growable list of paragraphs, and count reports its current size.
 */
package app.layout;

import java.util.ArrayList;

public final class ItemList8 {
	public ArrayList<Paragraph> items = new ArrayList<Paragraph>();

	public final int count() {
		return items.size();
	}
}
