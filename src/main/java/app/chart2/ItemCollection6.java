/*
 * Keeps an ordered, growable list of named, styled entries owned by a Presentation. It assigns
 * 32-bit ids to new entries and finds entries by name, or by name and style name together. Size,
 * iteration and array copying all delegate to the backing ResizableArray.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.SystemArray;
import java.util.Iterator;

public final class ItemCollection6 implements StyledNamedList, ParentProvider {

	/**
	 * The backing store. addEntry appends under its syncRoot, while the lookups and iteration read
	 * it without taking that lock.
	 */
	public ResizableArray<StyledNamed> items;

	/**
	 * Candidate id for the next entry, compared as an unsigned 32-bit value held in a long.
	 */
	public long nextId;

	public Presentation owner;

	@Override
	public final int size()
	{
		return this.items.size;
	}

	public final StyledNamed addEntry(String name, String styleName)
	{
		synchronized (this.items.syncRoot)
		{
			// Move the next id past the largest id already in use (unsigned 32-bit).
			ResizableArray.Enumerator<StyledNamed> enumerator = this.items.objectIterator();
			try
			{
				while (enumerator.hasNext())
				{
					// Each entry is cast to DefinedName, so an entry of any other StyledNamed type
					// raises ClassCastException here.
					DefinedName current = (DefinedName) enumerator.next();
					if ((current.info.start & 4294967295L) >= (this.nextId & 4294967295L))
					{
						// Example: with nextId 2 and entries at 5 and then 3, the scan leaves
						// nextId at 6, the new entry gets 6 and nextId becomes 7. An entry at
						// 4294967295 wraps nextId to 0.
						this.nextId = (current.info.start & 4294967295L) + 1L & 4294967295L;
					}
				}
			}
			finally
			{
				if (ObjectConverter.isInstanceOfType(enumerator, Disposable.class))
				{
					enumerator.dispose();
				}
			}
			long id = this.nextId++;
			DefinedName entry = new DefinedName(this, id, name, styleName);
			this.items.appendItem(entry);
			return entry;
		}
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

	public final StyledNamed[] findByName(String name)
	{
		ResizableArray<StyledNamed> matches = new ResizableArray<StyledNamed>();
		ResizableArray.Enumerator<StyledNamed> enumerator = this.items.objectIterator();
		try
		{
			while (enumerator.hasNext())
			{
				StyledNamed current = enumerator.next();
				// Uses null-safe equality, so a null name matches entries whose name is null. The
				// result is a new array, which is empty when nothing matches.
				if (StringUtils.equalsNullSafe(current.getName(), name))
				{
					matches.appendItem(current);
				}
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOfType(enumerator, Disposable.class))
			{
				enumerator.dispose();
			}
		}
		return matches.toArray(new StyledNamed[0]);
	}

	@Override
	public final ObjectIterator<StyledNamed> objectIterator()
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

	public final StyledNamed[] findByNameAndType(String name, String styleName)
	{
		ResizableArray<StyledNamed> matches = new ResizableArray<StyledNamed>();
		ResizableArray.Enumerator<StyledNamed> enumerator = this.items.objectIterator();
		try
		{
			while (enumerator.hasNext())
			{
				StyledNamed current = enumerator.next();
				// Both the name and the style name must match, each compared null-safely.
				if (StringUtils.equalsNullSafe(current.getName(), name) && StringUtils.equalsNullSafe(current.getStyleName(), styleName))
				{
					matches.appendItem(current);
				}
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOfType(enumerator, Disposable.class))
			{
				enumerator.dispose();
			}
		}
		return matches.toArray(new StyledNamed[0]);
	}

	@Override
	public final ParentProvider getParent()
	{
		return this.owner;
	}

	public ItemCollection6(Presentation owner)
	{
		this.owner = owner;
		this.items = new ResizableArray<StyledNamed>();
	}

}
