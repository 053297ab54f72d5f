/*
 * Holds CompatEntry objects in insertion order and gives access to them by index, by name and by
 * iteration.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ElementList11 implements Iterable<CompatEntry>
{
	public ElementList11()
	{
		this.items = new ArrayList<CompatEntry>();
	}

	public final CompatEntry get(int index)
	{
		return this.items.get(index);
	}

	public final CompatEntry findByName(String name)
	{
		for (CompatEntry entry : this.items)
		{
			// The first matching entry is returned, so an entry whose name duplicates an earlier
			// one is never found; null is returned when none matches.
			if (StringUtils2.equalsNullSafe(entry.name, name))
			{
				return entry;
			}
		}

		return null;
	}

	/**
	 * Adds the entry and returns its index.
	 */
	public final int add(CompatEntry value)
	{
		ChartXmlWriter.checkNotNull(value, "value");

		ByteUtil.appendItem(this.items, value);

		// Returns size minus one, for example 0 for the first entry added.
		return this.items.size() - 1;
	}

	@Override
	public final Iterator<CompatEntry> iterator()
	{
		return this.items.iterator();
	}

	public ArrayList<CompatEntry> items;
}
