/*
 * Exposes a mutable list of cursors that callers read back by position.
 */
package app.layout;

import java.util.ArrayList;

// Indexed list of cursors.
public final class ChildEntry {
	public ArrayList<CharCursor> items = new ArrayList<CharCursor>();

	public final CharCursor get(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		return items.get(index);
	}
}
