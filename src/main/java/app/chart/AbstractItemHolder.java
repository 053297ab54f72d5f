package app.chart;

import java.util.Iterator;

public abstract class AbstractItemHolder
{

	public AbstractItemHolder()
	{
	}

	public abstract boolean isValid();

	/** Whether this holds the shape's own geometry (FrameSourceBase). */
	public boolean isBound() {
		return false;
	}

	public NamedValueList getItems() {
		if(items == null)
			items = new NamedValueList();
		return items;
	}

	/**
	 * Copies the name and builds a new guide list holding the same guides. A null source list
	 * clears this one.
	 */
	public void copyFrom(AbstractItemHolder h) {
		name = h.name;
		if(h.items != null) {
			items = new NamedValueList();
			Iterator v1 = h.items.iterator();
			do {
				if(!v1.hasNext())
					break;
				NamedValue func = (NamedValue)v1.next();

				items.addEntry(func);
			} while(true);
		} else {
			items = null;
		}
	}

	public NamedValueList items;
	public String name;

	/** The shape's adjust values as named guides ("val N", a fraction of 100000). */
	public NamedValueList entries;
}
