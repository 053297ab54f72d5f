/*
 * Keeps the three break kinds in a static name table created with base argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BreakType2 {
	public static final NameTable2 VALUES;
	static {
		VALUES = new NameTable2(1, new String[] { "page", "column", "textWrapping" });
	}
}
