/*
 * Name table of line end types, built with the constructor that takes only the names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineEndTypes2 {
	public static final NameTable2 LINE_END_TYPES;
	static {
		LINE_END_TYPES = new NameTable2(new String[]{
				"none", "triangle", "stealth", "diamond", "oval", "arrow"
		});
	}
}
