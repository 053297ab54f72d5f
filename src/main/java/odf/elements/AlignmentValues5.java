/*
 * Converts between the alignment names start, center and end and their integer codes through one
 * shared table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentValues5
{
	public static final NameTable2 alignValues =
			new NameTable2(1, new String[]{"start", "center", "end"});

	public static String toXmlValue(int value)
	{ return (alignValues.names)[value - alignValues.baseIndex]; }

	/**
	 * Names outside the table parse to 0.
	 */
	public static int parseValue(String s)
	{ return alignValues.containsName(s) ? alignValues.indexOf(s) : 0; }
} //AlignmentValues5
