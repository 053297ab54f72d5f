package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ElementList11 implements Iterable<ElementEntry>
{
	public ElementList11()
	{
		this.items = new ArrayList<ElementEntry>();
	}

	public final ElementEntry get(int index)
	{
		return this.items.get(index);
	}

	public final ElementEntry findByName(String name)
	{
		for (ElementEntry entry : this.items)
		{
			// Returns the first matching entry, or null when none matches.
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
	public final int add(ElementEntry value)
	{
		// Null entries are rejected. The returned index is the size minus one after the append.
		ChartXmlWriter.checkNotNull(value, "value");

		ByteUtil.appendItem(this.items, value);

		return this.items.size() - 1;
	}

	@Override
	public final Iterator<ElementEntry> iterator()
	{
		return this.items.iterator();
	}

	public ArrayList<ElementEntry> items;
}
