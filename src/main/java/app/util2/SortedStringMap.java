/*
 * Sorted dictionary with String keys whose comparer is chosen by the constructor flag: ordinal
 * when true, case-insensitive when false.
 */
package app.util2;

import app.collections2.SortedDictionary;

import java.util.Comparator;

public class SortedStringMap<TValue> extends SortedDictionary<String, TValue> {
	public SortedStringMap(boolean ordinal) {
		super();
		Comparator<String> comparator = ordinal ? OrdinalStringComparer.ORDINAL_COMPARER
				: CaseInsensitiveComparer.CASE_INSENSITIVE_COMPARER;
		// Set right after the base constructor, before any entry can be added.
		comparer = comparator;
	}
}
