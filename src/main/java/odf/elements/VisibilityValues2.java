/*
 * Converts between the visibility names visible and hidden and their integer codes through one
 * table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityValues2
{
	public static final NameTable2 visibilityValues =
			new NameTable2(1, new String[]{"visible", "hidden"});

	public static String toXmlValue(int value)
	{ return (visibilityValues.names)[value - visibilityValues.baseIndex]; }

	/**
	 * Unknown names parse to 0.
	 */
	public static int parseValue(String s)
	{ return visibilityValues.containsName(s) ? visibilityValues.indexOf(s) : 0; }
} //VisibilityValues2
