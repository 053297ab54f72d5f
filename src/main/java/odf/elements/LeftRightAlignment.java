/*
 * Holds the two one-letter side names in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LeftRightAlignment
{
	public static final NameTable2 SIDES	= new NameTable2(1, new String[]{
		"l",
		"r"
	});
}
