/*
 * Maps the scope names area and w to their index in values, with no fallback for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ProtectionScope
{
	public static final NameTable2 values = new NameTable2(new String[]{
		"area",
		"w"});

	public static int parseScope(String s)
	{
		return values.indexOf(s);
	}
}
