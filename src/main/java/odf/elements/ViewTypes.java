/*
 * Lists output modes by name and maps a mode name to its index in that table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ViewTypes
{
	public static final NameTable2 MODES = new NameTable2(1,
			new String[] { "email", "screen", "print", "hqprint", "none" });

	public static int findModeIndex(String name)
	{
		// Names not in the table fall back to index 0 instead of failing.
		return MODES.containsName(name) ? MODES.indexOf(name) : 0;
	}
}
