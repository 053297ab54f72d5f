/*
 * Maps speed names to integer codes through a shared name table; names not in the table parse to
 * 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpeedType
{
	public static final NameTable2 VALUES = new NameTable2(1, new String[]{"slow", "med", "fast"});

	public static int parseValue(String value)
	{
		return (VALUES.containsName(value)) ? VALUES.indexOf(value) : 0;
	}
}
