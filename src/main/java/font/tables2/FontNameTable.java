/*
 * Stores font name strings in four Integer-keyed maps. tableFor selects them by id: 1, 2, 4 and 6
 * map to tables, while 3, 5 and any other id give null. Single-name lookups prefer key 1033 and
 * otherwise take the first value in iteration order. buildNameEntries pairs each table-4 string
 * with a table-1 name. Each iterator is disposed in a finally block if it implements Disposable.
 */
package font.tables2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Disposable;

/**
 * Содержит таблицу имен шрифтов.
 */
public class FontNameTable
{
	public final LookupMap<Integer, String> macNames = new LookupMap<Integer, String>();
	public final LookupMap<Integer, String> iso2Names = new LookupMap<Integer, String>();
	public final LookupMap<Integer, String> windowsNames = new LookupMap<Integer, String>();
	public final LookupMap<Integer, String> unicodeNames = new LookupMap<Integer, String>();

	/**
	 * Returns the first value in iteration order, or null for an empty map; the iterator is
	 * disposed in either case.
	 */
	public static String firstValue(LookupMap<Integer, String> table)
	{
		String result = null;
		String value;
		LookupMap.ValueCollection.ValueIterator<Integer, String> itr = new LookupMap.ValueCollection.ValueIterator<Integer, String>(table);

		try
		{
			if (itr.hasNext())
			{
				value = itr.next();
				result = value;
				return result;
			}

			result = null;
			return result;
		}
		finally
		{
			if (Disposable.class.isInstance(itr))
			{
				itr.dispose();
			}
		}
	}

	public final FontNameEntry[] buildNameEntries()
	{
		LookupMap<Integer, String> windows = tableFor(4);
		LookupMap<Integer, String> mac = tableFor(1);
		FontNameEntry[] result;
		// Returns null unless tables 4 and 1 both have entries. Otherwise the array has one entry
		// per table-4 entry.
		if (windows.count != 0)
		{
			if (mac.count != 0)
			{
				result = new FontNameEntry[windows.count];
				int num = 0;
				LookupMap.EntryIterator<Integer, String> itr = windows.objectIterator();
				try {

				while (itr.hasNext())
				{
					KeyValuePair<Integer, String> keyValuePair = itr.next();
					boolean notSuccess = true;
					String[] names = new String[1];
					// tryGetValue reports success and passes the value back through the
					// one-element array.
					notSuccess = !mac.tryGetValue(keyValuePair.key, names);
					String value = names[0];
					if (notSuccess)
					{
						names[0] = value;

						// The table-1 name is chosen in this order: same key, then 1033, then the
						// first value. For example, key 1031 missing with 1033 present uses the
						// 1033 name.
						notSuccess = !mac.tryGetValue(1033, names);
						value = names[0];
						if (notSuccess)
						{
							value = firstValue(mac);
						}
					}
					// The table-1 string becomes the entry's name and the table-4 string its
					// value.
					result[num++] = new FontNameEntry(value, keyValuePair.value);
				}

				}
				finally
				{
					if (Disposable.class.isInstance(itr))
					{
						itr.dispose();
					}
				}
				return result;
			}
		}
		result = null;
		return result;
	}

	public final String[] getNames(int tableId)
	{
		LookupMap<Integer, String> table = tableFor(tableId);
		String[] result;
		// Ids 3, 5 and unknown ids give null; a known but empty map gives a zero-length array.
		if (table == null)
		{
			result = null;
		}
		else
		{
			String[] array = new String[table.count];
			int num = 0;
			LookupMap.ValueCollection.ValueIterator<Integer, String> itr = new LookupMap.ValueCollection.ValueIterator<Integer, String>(table);
			try {
				while (itr.hasNext())
				{
					array[num++] = itr.next();
				}
			}
			finally
			{
				if (Disposable.class.isInstance(itr))
				{
					itr.dispose();
				}
			}
			result = array;
		}
		return result;
	}

	public final String nameFor(int tableId)
	{
		LookupMap<Integer, String> table = tableFor(tableId);
		String result;
		if (table == null)
		{
			result = null;
		}
		else if (table.count <= 0)
		{
			result = null;
		}
		else
		{
			boolean notSuccess = true;
			String[] names = new String[1];
			notSuccess = !table.tryGetValue(1033, names);
			String value = names[0];
			if (notSuccess)
			{
				value = firstValue(table);
			}
			result = value;
		}
		return result;
	}

	public final LookupMap<Integer, String> tableFor(int tableId)
	{
		LookupMap<Integer, String> result;
		switch (tableId)
		{
			case 1:
				result = this.macNames;
				break;
			case 2:
				result = this.iso2Names;
				break;
			case 3:
				result = null;
				break;
			case 4:
				result = this.windowsNames;
				break;
			case 5:
				result = null;
				break;
			case 6:
				result = this.unicodeNames;
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

}
