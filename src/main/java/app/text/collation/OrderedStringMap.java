/*
 * A sorted dictionary keyed by strings. The default constructor orders keys ordinally; passing
 * false selects CollationComparator, which ignores case.
 */
package app.text.collation;

import app.collections2.SortedDictionary;

public class OrderedStringMap<TValue> extends SortedDictionary<String, TValue>
{
	public OrderedStringMap()
	{
		super();
		comparer = StringComparator.ordering;
	}

	public OrderedStringMap(boolean ordinally)
	{
		super();
		comparer = ordinally ? StringComparator.ordering : CollationComparator.ordering;
	}
}
