/*
 * Converts a line-join name (round, bevel or miter) to its table index, narrowed to a byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineJoinConverter 
{
	public static NameTable2 lineJoins = new NameTable2(new String[] { "round", "bevel", "miter" });
	
	public static byte parseLineJoin(String name)
	{
		return (byte)lineJoins.indexOf(name);
	}

}
