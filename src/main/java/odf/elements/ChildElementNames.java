/*
 * Holds one static name table built from the names parent and layout.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChildElementNames {
	public static final NameTable2 NAMES = new NameTable2(new String[]{"parent", "layout"});
}
