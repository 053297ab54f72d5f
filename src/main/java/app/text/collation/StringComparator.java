/*
 * Orders strings with StringUtils.compareOrdinal and exposes one shared instance as ordering.
 */
package app.text.collation;

import app.text.StringUtils;

import java.util.Comparator;

public class StringComparator implements Comparator
{
	public static final Comparator<String> ordering = new StringComparator();

	@Override
	public int compare(Object o1, Object o2)
	{
		return StringUtils.compareOrdinal((String)o1, (String)o2);
	}

}
