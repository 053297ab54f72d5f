/*
 * Holds a mutable list of NoOpNode items and lets callers loop over it with for-each through the
 * list's own iterator.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class RuleList implements Iterable<NoOpNode> {
	public ArrayList<NoOpNode> items = new ArrayList<>();
	
	@Override public final Iterator<NoOpNode> iterator() {
		return items.iterator();
	}
	
}
