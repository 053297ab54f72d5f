/*
 * Turns a copy-mode name into the index VALUES assigns it, and returns 0 for any name VALUES does
 * not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CopyModeParser
{

	public static final NameTable2 VALUES =
		new NameTable2(1, new String[] {
				"copy-all", "copy-results-only"
			});

	public static int parseCopyMode(String value)
	{
		return(VALUES.containsName(value))
			? VALUES.indexOf(value)
			: 0;
	}
}
