/*
 * Turns the side names "l" and "r" into numbers through the table's indexOf.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SideCodec {

	public static final NameTable2 VALUES = new NameTable2(new String[] {"l", "r"});
	public static int parse(String name) {
		return VALUES.indexOf(name);
	}
}
