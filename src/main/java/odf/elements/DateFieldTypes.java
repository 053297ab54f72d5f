/*
 * Shares the names "fixed" and "current-date" as one NameTable2 with base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DateFieldTypes
{
	public static final NameTable2 dateTypes;

	static
	{
		dateTypes = new NameTable2(1, new String[]
		{
			"fixed", "current-date"
		});
	}
}
