/*
 * Maps sort-order names to numbers through a shared name table, with a fallback for names the
 * table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SortOrders
{
	public static final NameTable2 sortOrderValues;

	/**
	 * A name the table does not contain returns 0 instead of the result of an index lookup.
	 */
	public static int parseSortOrder(String value)
	{
		if (sortOrderValues.containsName(value)) {
			return sortOrderValues.indexOf(value);
		} else {
			return 0;
		}
	}

	static
	{
		sortOrderValues = new NameTable2(1, new String[] { "none", "unsorted", "sort-ascending" });
	}
}
