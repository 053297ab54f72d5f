/*
 * Wraps a public ArrayList of LineItem objects that starts empty; iteration uses the list's own
 * iterator directly.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of line items.
 */
public final class ParagraphList implements Iterable<LineItem>
{
	public ParagraphList()
	{
		this.items = new ArrayList<LineItem>();
	}

	@Override
	public final Iterator<LineItem> iterator()
	{
		return this.items.iterator();
	}

	public ArrayList<LineItem> items;
}
