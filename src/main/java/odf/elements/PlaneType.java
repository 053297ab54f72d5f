/*
 * Turns a plane name into its index in a three-name table, giving 0 for any name not listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PlaneType {

	public static final NameTable2 planeNames = new NameTable2(1, new String[]{"XY", "ZX", "YZ"});

	public static int parse(String plane)
	{
		return planeNames.containsName(plane) ? planeNames.indexOf(plane) : 0;
	}
}
