/*
 * Maps alignment names to int codes and back through one shared NameTable2, and parseValue yields
 * 0 for unlisted names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentValues {

	public static final NameTable2 VALUES = new NameTable2(1, new String[] {
		"left", "right", "center" });

	public static String toName(int value) {
		return VALUES.names[value - VALUES.baseIndex];
	}

	public static int parseValue(String s) {
		return VALUES.containsName(s) ? VALUES.indexOf(s) : 0;
	}
}
