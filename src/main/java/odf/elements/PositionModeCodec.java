/*
 * Converts position-mode names to numbers and back. toName indexes names at value minus baseIndex,
 * and parse gives 0 for any name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PositionModeCodec {

	public static final NameTable2 VALUES = new NameTable2(1, new String[] {"fixed", "free"});
	public static String toName(int value) {
		NameTable2 table = VALUES;
		return table.names[value - table.baseIndex];
	}

	public static int parse(String str) {
		return VALUES.containsName(str) ? VALUES.indexOf(str) : 0;
	}
}
