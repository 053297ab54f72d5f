/*
 * Maps three names to indices through a name table created with base argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EntryList2 {
	public static final NameTable2 VALUES;
	/**
	 * Any name the table lacks gives 0.
	 */
	public static int parseValue(String value) {
		return VALUES.containsName(value) ? VALUES.indexOf(value) : 0;
	}

	static {
		VALUES = new NameTable2(1, new String[] { "solid", "wireFrame", "boundingCube" });
	}
}
