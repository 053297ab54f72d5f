/*
 * Maps columns and rows to 1 and 2; parseDirection gives 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GridDirection
{
	public static final NameTable2 directions;
	public static int parseDirection(final String name)
	{
		return (GridDirection.directions.containsName(name) ? GridDirection.directions.indexOf(name) : 0);
	}
	static
	{
		directions = new NameTable2(1, new String[] { "columns", // 1
				"rows" // 2
		});
	}
}
