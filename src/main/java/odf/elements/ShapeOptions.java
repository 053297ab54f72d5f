/*
 * Table numbering bar, skw, lin and noBar from 1 to 4.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeOptions
{
	public static final NameTable2 barOptions;
	static
	{
		barOptions = new NameTable2(1, new String[] { "bar", // 1
				"skw", // 2
				"lin", // 3
				"noBar" // 4
		});
	}
}
