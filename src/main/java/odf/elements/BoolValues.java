/*
 * Holds the names false and true, in that order, in one name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BoolValues {
	public static final NameTable2 BOOLEAN_VALUES;

	static {
		BOOLEAN_VALUES = new NameTable2(1, new String[] { "false", "true" });
	}
}
