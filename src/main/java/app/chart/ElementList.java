/*
 * Item list whose get and getNode both return the entry at an index cast to TaggedValue.
 */
package app.chart;

/**
 * List of <code>TaggedValue</code> entries.
 */
public class ElementList extends ItemList
{
	@Override
	public Object get(int id)
	{
		return (TaggedValue)items.get(id);
	}

	public TaggedValue getNode(int id)
	{
		return (TaggedValue)items.get(id);
	}
}
