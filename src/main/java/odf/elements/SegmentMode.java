/*
 * Name table of segment modes based at 1; parse maps names not in the table to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SegmentMode
{


	public static final NameTable2 modes = new NameTable2(1, new String[]{"none", "segments", "rectangle"});
	

	public static int parse(String name) {
		return modes.containsName(name) ? modes.indexOf(name) : 0;
	}
	

}
