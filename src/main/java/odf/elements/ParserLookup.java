/*
 * Maps a name to its index in TYPES, falling back to 0 for names the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ParserLookup
{
	public static final NameTable2 TYPES = new NameTable2(1, new String[] { "text", "category-and-value", "caption" });

	public static int indexOf(String s)
	{
		return TYPES.containsName(s) ? TYPES.indexOf(s) : 0;
	}

}
