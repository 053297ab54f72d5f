package app.codec2;

import java.util.Vector;

public final class ItemList4
{
	public final Vector items = new Vector();

	public final int count()
	{
		return items.size();
	}

	public final ContentProvider get(int index)
	{
		// Elements that are not ContentProvider fail here with ClassCastException.
		return (ContentProvider)items.elementAt(index);
	}
}
