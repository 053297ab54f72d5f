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

	public ParsedToken getItems() {
		if(items == null)
			items = new ParsedToken();
		return items;
	}

	/**
	 * Copies the name and builds a new token list holding the same tokens. A null source list
	 * clears this one.
	 */
	public void copyFrom(AbstractItemHolder h) {
		name = ((AbstractItemHolder) (h)).name;
		if(((AbstractItemHolder) (h)).items != null) {
			items = new ParsedToken();
			Iterator v1 = ((AbstractItemHolder) (h)).items.iterator();
			do {
				if(!v1.hasNext())
					break;
				Token func = (Token)v1.next();

				items.addValue(func);
			} while(true);
		} else {
			items = null;
		}
	}

	public ParsedToken items;
	public String name;

	/** The shape's adjust values as named guides ("val N", a fraction of 100000). */
	public NamedValueList entries;
}
