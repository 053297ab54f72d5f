/*
 * Lists the two vertical anchor names, top and bot, in a name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAnchorValues {
	
	public static final NameTable2 values = new NameTable2(1, new String[]{"top", "bot"});
}
