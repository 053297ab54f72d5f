/*
 * Maps display mode names to table indexes, returning 0 for any name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DisplayModeValues
{
	public static final NameTable2 MODES	= new NameTable2(1, new String[]{
		"none",
		"asDisplayed",
		"atEnd"
	});

	public static int parse(final String value)
	{
		return	MODES.containsName(value)
		?	MODES.indexOf(value)
		:	0;
	}
}
