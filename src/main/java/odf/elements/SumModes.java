/*
 * Maps between the sum mode names "none" and "sum" and their indexes, which start at 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SumModes
{
	public static final NameTable2 modes;

	public static String nameOf(int val) { return modes.names[val - modes.baseIndex]; }

	public static int indexOf(String name)
	{
		// An unlisted name returns 0, below the base index of 1, so it stays distinct from both
		// listed names.
		if (modes.containsName(name))
			return modes.indexOf(name);
		else
			return 0;
	}

	static
	{
		modes = new NameTable2(1, new String[]
		{
			"none", "sum"
		});
	}
}
