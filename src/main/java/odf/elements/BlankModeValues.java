package odf.elements;

import app.media.chunks.NameTable2;

public class BlankModeValues
{
	/**
	 * Maps blank-mode names to their table positions; any name not in the table yields 0.
	 */
	public static final NameTable2 VALUES = new NameTable2(1, new String[] { "displayed", "blank", "dash", "NA" });

	public static int parse(String str)
	{
        return VALUES.containsName(str) ? VALUES.indexOf(str) : 0;
	}
}
