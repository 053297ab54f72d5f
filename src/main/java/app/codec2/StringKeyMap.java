/*
 * A sorted map keyed by String. By default it uses case-sensitive natural order; it can be made
 * case-insensitive or given a caller-supplied comparator.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Comparator;

public final class StringKeyMap<TValue> extends SortedParallelMap<String, TValue>
{
	@Override
	public String keyAt(int i) 
	{
		return (String)((ArrayList)keyList()).get(i);
	}

	@Override
	public TValue valueAt(int i) 
	{
		return valueList().get(i);
	}

	public TValue getOrDefault(String key, TValue defValue)
	{
		boolean containsKey = indexOf(key) >= 0;
		// Does two lookups, indexOf then get, so a present key whose value is null returns null
		// and not defValue.
		return containsKey ? get(key) : defValue;
	}
	
	public StringKeyMap()
	{
		this(true);
	}

	public StringKeyMap(boolean caseSensetive)
	{
		super();
		this.comparator = (caseSensetive ? Comparator.<String>naturalOrder() : String.CASE_INSENSITIVE_ORDER);
	}

	public StringKeyMap(Comparator<String> comparer)
	{
		if (comparer != null)
		{
			this.comparator = comparer;
		}
	}
}
