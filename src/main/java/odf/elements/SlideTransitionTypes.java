/*
 * Keeps the seventeen transition names in a table and converts between names and table indexes,
 * with 0 standing for an unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SlideTransitionTypes
{
	public static final NameTable2 TRANSITIONS	= new NameTable2(1, new String[]{
		"none",
		"fade",
		"move",
		"stripes",
		"open",
		"close",
		"dissolve",
		"wavyline",
		"random",
		"lines",
		"laser",
		"appear",
		"hide",
		"move-short",
		"checkerboard",
		"rotate",
		"stretch"
	});

	public static String nameOf(final int value)
	{
		// Subtracts baseIndex to turn a table index into an array position.
		return TRANSITIONS.names[value - TRANSITIONS.baseIndex];
	}

	public static int indexOf(final String value)
	{
		return	TRANSITIONS.containsName(value)
		?	TRANSITIONS.indexOf(value)
		:	0;
	}
}
