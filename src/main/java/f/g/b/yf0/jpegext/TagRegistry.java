/*
 * Keeps at most one entry per tag number, each pairing an IfdEntry with an IFD index. setValues
 * passes each value to TagEntry.put. put resolves an index of -1 from the tag's stored entry, then
 * from TagTable.defaults, then to 0. getValues filters the entries by index.
 */
package f.g.b.yf0.jpegext;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.Disposable;

/**
 * Class for storage of tag values together with their IFD.
 */
public class TagRegistry
{
	public static class TagEntry
	{
		public int ifd;
		public IfdEntry value;

		public static void put(LookupMap<Integer, TagEntry> hashStorage, IfdEntry ifdEntry, int userIfd)
		{
			LookupMap<Integer, TagEntry> map = hashStorage;
			IfdEntry value = ifdEntry;
			int ifd = userIfd;

			if (value == null)
				throw new ArgumentNullException("value");
			int tag = value.tag;
			// -1 takes the IFD already stored for the tag, else its default one
			if (ifd == -1)
			{
				// The stored entry is checked first, so a tag put again with -1 keeps the index it
				// already had instead of reverting to its table default.
				if (map.containsKey(tag))
					ifd = map.getItem(tag).ifd;
				else if (TagTable.defaults.containsKey(tag))
					ifd = TagTable.defaults.getItem(tag);
				else
					ifd = 0;
			}

			TagRegistry.TagEntry entry = new TagRegistry.TagEntry();
			entry.value = value;
			entry.ifd = ifd;
			// Entries are keyed by tag, so storing a tag again replaces its earlier entry and
			// index.
			map.setItem(ifdEntry.tag, entry);
		}

		@Override
		public String toString()
		{
			return ObjectConverter.castOrNull((value != null ? value.getValue() : null), String.class);
		}
	}

	public final LookupMap<Integer, TagEntry> entries = new LookupMap<>();

	/**
	 * Returns values of tags in ifd, or of all tags for -1.
	 */
	public IfdEntry[] getValues(int ifd)
	{
		ResizableArray<IfdEntry> result = new ResizableArray<>();
		LookupMap<Integer, TagEntry> map = entries;
		LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(map);
		try
		{
			while (iterator.hasNext())
			{
				TagEntry te = (TagEntry) iterator.next();
				if (ifd == -1 || te.ifd == ifd)
					result.appendItem(te.value);
			}
		}
		finally
		{
			if (Disposable.class.isInstance(iterator))
				iterator.dispose();
		}

		return result.toArray(new IfdEntry[0]);
	}

	/**
	 * Sets tag values; -1 clears all stored tags first.
	 */
	public void setValues(int ifd, IfdEntry[] values)
	{
		// After this clear nothing is stored, so with -1 each value takes its TagTable default or
		// 0. The exception is a tag repeated in the array: later copies reuse the index given to
		// the first one.
		if (ifd == -1)
			entries.clear();

		if (values != null)
		{
			for (IfdEntry value: values)
			{
				TagEntry.put(entries, value, ifd);
			}
		}
	}

	public boolean hasTag(int tag)
	{
		return entries.containsKey(tag);
	}
}
