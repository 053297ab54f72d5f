/*
 * Holds a shared name table of the two value types, text and number.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypes2
{
	public static final NameTable2 TYPES = new NameTable2(1,
			new String[] { "text", "number" });
}
