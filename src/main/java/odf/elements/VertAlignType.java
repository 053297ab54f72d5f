/*
 * Holds a shared name table of three vertical alignment names, with no parsing helper.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VertAlignType {
	
	public static final NameTable2 vertAlignNames = new NameTable2(1, new String[]{"baseline", "superscript", "subscript"});
	
}
