/*
 * Growable list of TextOptions that a for-each loop can walk directly through its items.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemList11 implements Iterable<TextOptions>
{
	public ItemList11()
	{
		items = new ArrayList<>();
	}

	public Iterator<TextOptions> iterator()
	{
		return items.iterator();
	}

	public ArrayList<TextOptions> items;
}
