/*
 * Maps compound line names to positions in a name table; parse narrows the looked-up index to a
 * byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CompoundLineTypes2 {
	
	public static NameTable2 values = new NameTable2
	(0, true, new String[]{"single", "thinthin", "thinthick", "thickthin", "thickbetweenthin"});
	
	public static byte parse(String value) {
		return (byte) values.indexOf(value);
	}
}
