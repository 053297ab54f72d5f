package odf.elements;

import app.media.chunks.NameTable2;

public class DisplayModeValues2
{
	/**
	 * Looks up a display-mode token in the table and returns its position, or 0 when the table
	 * lacks it.
	 */
	public static final NameTable2 VALUES = new NameTable2(1, new String[] { "none", "full", "textAndBackground" });

	public static int parse(String token)
	{
        return VALUES.containsName(token) ? VALUES.indexOf(token) : 0;
	}
}
