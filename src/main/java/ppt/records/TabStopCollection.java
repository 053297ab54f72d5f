/*
 * Keeps tab-stop entries in a SortedDictionary keyed by id, so iteration and write both follow key
 * order. The reader constructor reads a count and then that many IndexedRecordRef entries, passing
 * each through addTab. write emits the count and then each entry's id and offset as 16-bit values.
 */
package ppt.records;

import com.aspose.slides.PptEditException;
import app.registry.Provider2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.text.Callback;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;

import java.util.Iterator;

public final class TabStopCollection implements IEnumerable<IndexedRecordRef>, Provider2, Cloneable
{

	@Override
	public final ObjectIterator<IndexedRecordRef> objectIterator()
	{
		return ((SortedDictionary.ValueCollection)tabs.getValues()).objectIterator();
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

	public SortedDictionary<Short, IndexedRecordRef> tabs;

	public TabStopCollection()
	{
		tabs = new SortedDictionary<Short, IndexedRecordRef>();
	}

	public TabStopCollection(BinaryReader reader)
	{
		tabs = new SortedDictionary<Short, IndexedRecordRef>();
		// The count is read as unsigned 16 bits, giving 0 to 65535 entries.
		final int dataLength = reader.readUInt16() & 0xFFFF;
		tabs.clear();
		for (int i = 0; i < dataLength; i++)
		{
			IndexedRecordRef indexedRecordRef = new IndexedRecordRef(reader);
			addTab(indexedRecordRef);
		}
	}

	/**
	 * Claims tabRef even when it is not stored. An existing entry with the same id is replaced
	 * only if its offset is 0. The returned index is the id's position in key order.
	 */
	public final int addTab(IndexedRecordRef tabRef)
	{
		if (tabRef.owner != null)
		{
			throw new PptEditException("Can't add already used tab");
		}
		tabRef.owner = this;
		if (!tabs.containsKey(tabRef.id) || ((IndexedRecordRef) tabs.get(Short.valueOf(tabRef.id))).offset == 0)
		{
			tabs.set(tabRef.id, tabRef);
		}
		return tabs.indexOf(tabRef.id);
	}

	public final void write(BinaryWriter writer)
	{
		writer.getBaseStream().position();
		writer.writeInt16((short)(tabs.count & 0xFFFF));
		ObjectIterator iterator = ((SortedDictionary.ValueCollection)tabs.getValues()).objectIterator();
		SortedDictionary.ValueEnumerator enumerator = (SortedDictionary.ValueEnumerator)iterator;
		try
		{
			// hasNext advances the enumerator; current holds the reached value
			while (enumerator.hasNext())
			{
				IndexedRecordRef indexedRecordRef = (IndexedRecordRef)enumerator.current;
				writer.writeInt16(indexedRecordRef.id);
				writer.writeInt16((short)(indexedRecordRef.offset & 0xFFFF));
			}
		}
		finally
		{
			if (ObjectConverter.isIteratorOf(enumerator, Callback.class))
			{
				enumerator.dispose();
			}
		}
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the same tabs dictionary.
	 */
	@Override
	public Object get()
	{
		Object o;
		try
		{
			o = this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		return ((TabStopCollection)o);
	}
}
