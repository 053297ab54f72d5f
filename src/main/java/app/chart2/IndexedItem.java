package app.chart2;

import app.registry.ObjectConverter;

public class IndexedItem extends IntKey implements Renderable
{
	public IndexedItem(int val)
	{
		super(val);
	}

	/**
	 * True only for an IndexedItem with the same value. Other IntKey subclasses never match.
	 */
	@Override
	public boolean sameValue(Tag5 obj)
	{
		boolean result = false;
		if (ObjectConverter.isInstanceOfType(obj, IndexedItem.class))
		{
			Renderable renderable = (Renderable)obj;
			if (renderable != null)
			{
				IntKey other = (IndexedItem)renderable;
				if (this.value == other.value)
				{
					result = true;
				}
			}
		}

		return result;
	}
}
