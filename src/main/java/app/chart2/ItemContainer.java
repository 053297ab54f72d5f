/*
 * Wraps a ResizableArray of ItemBase entries and exposes its size, array copy and iteration
 * through the collection interfaces. getSyncRoot returns the container itself. The itemBase field
 * starts as null, and ItemBase is an empty abstract base type.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.MemberInfoBase;
import app.text.SystemArray;
import java.util.Iterator;

public class ItemContainer implements IEnumerable, Collection2
{
	public ResizableArray<ItemBase> items;

	public ItemBase itemBase;

	@Override
	public final int size()
	{
		return this.items.size;
	}

	@Override
	public final void copyTo(SystemArray array, int index)
	{
		this.items.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final ObjectIterator<ItemBase> objectIterator()
	{
		return this.items.objectIterator();
	}

	@Override
	public Enumerator getEnumerator()
	{
		return objectIterator();
	}

	@Override
	public Iterator iterator()
	{
		return objectIterator();
	}

	public ItemContainer()
	{
		this.itemBase = null;
		this.items = new ResizableArray<ItemBase>();
	}

	public abstract static class ItemBase extends MemberInfoBase
	{
	}
}
