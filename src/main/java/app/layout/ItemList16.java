/*
 * Holds Annotation2 items in a public ArrayList; getItem, getCount and iteration all read that
 * list directly, so changes to it show through.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList16 implements Iterable<Annotation2>
{
	public ArrayList<Annotation2> items = new ArrayList<Annotation2>();

	public ItemList16()
	{
	}

	public Annotation2 getItem(int index)
	{
		return this.items.get(index);
	}

	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Iterator<Annotation2> iterator()
	{
		return this.items.iterator();
	}
}
