/*
 * Comparator that orders strings by StringUtils.compareOrdinal; arguments that are not strings
 * throw ClassCastException at the cast.
 */
package app.util2;

import app.text.StringUtils;

import java.util.Comparator;

public class OrdinalStringComparer implements Comparator {
	public static final Comparator<String> ORDINAL_COMPARER = new OrdinalStringComparer();

	@Override
	public int compare(Object first, Object second) {
		return StringUtils.compareOrdinal((String) first, (String) second);
	}
}
