/*
 * Maps a name to its index in MODES, falling back to 0 for any name the table does not hold.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AxisDataSourceMode
{
	public static final NameTable2 MODES = new NameTable2(1, new String[] { "none", "row", "column", "both" });

	public static int parseMode(String name)
	{
		return MODES.containsName(name) ? MODES.indexOf(name) : 0;
	}
}
