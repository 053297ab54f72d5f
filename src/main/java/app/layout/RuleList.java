package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class RuleList implements Iterable<TextLoader> {
	public ArrayList<TextLoader> items = new ArrayList<>();
	
	@Override public final Iterator<TextLoader> iterator() {
		// Iterates the live items list in insertion order.
		return items.iterator();
	}
	
}
