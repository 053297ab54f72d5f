/*
 * Maps a display-mode name to its index in a three-name table, returning 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DisplayModeConverter 
{
	public static final NameTable2 displayModes = new NameTable2(1, 
			new String[] { "side-by-side", "stagger-even", "stagger-odd" });
	
	public static int parseDisplayMode(String name)
	{
		return (displayModes.containsName(name) ? displayModes.indexOf(name) : 0);
	}

}
