/*
 * Maps data-source type names to integer codes through a name table, and returns 0 for any name
 * the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataSourceType
{
	public static final NameTable2 SOURCE_TYPE_NAMES = new NameTable2(1, new String[] { "table", "query", "sql", "sql-pass-through",
			"value-list", "table-fields" });

	public static int parseSourceType(String name)
	{
		if (SOURCE_TYPE_NAMES.containsName(name))
		{
			return SOURCE_TYPE_NAMES.indexOf(name);
		}
		else
		{
			return 0;
		}
	}
}
