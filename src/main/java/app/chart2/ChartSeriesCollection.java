/*
 * Holds a parent-linked list of NameProvider series in a ResizableArray. Items are added through
 * the public items field, while the interface methods only copy, count and iterate. The collection
 * returns itself as its sync root, so locking on getSyncRoot locks this object.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

public class ChartSeriesCollection
	implements ChartPlot, ParentProvider
{
	public final ParentProvider parent;

	public final ResizableArray<NameProvider> items;
	
	public ChartSeriesCollection(ParentProvider parent)
	{
		this.parent = parent;

		items = new ResizableArray<NameProvider>();
	}
	
	@Override
	public final void copyTo(SystemArray array, int index)
	{
		// Copies into array starting at index.
		items.copyToArray(array, index);
	}

	@Override
	public final int size()
	{
		return items.size;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final ObjectIterator<NameProvider> objectIterator()
	{
		return items.objectIterator();
	}

	@Override
	public Enumerator enumerator()
	{
		return objectIterator();
	}

	@Override
	public Iterator iterator()
	{
		return objectIterator();
	}

	@Override
	public final ParentProvider getParent()
	{
		return parent;
	}

}
