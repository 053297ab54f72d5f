/*
 * Holds the three view type names, records, current and page, in a NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ViewTypeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"records",
				"current",
				"page"
			}
		);
}
