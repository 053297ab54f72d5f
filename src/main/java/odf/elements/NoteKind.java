/*
 * Converts between note kind names and ints: parse gives the table index, or 0 when the name is
 * unknown, and nameOf reverses this using baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NoteKind
{
	public static final NameTable2 footnoteKinds = new NameTable2(1, new String[]{
		"footnote",
		"endnote"});

	public static int parse(String s)
	{
		if (footnoteKinds.containsName(s))
			return footnoteKinds.indexOf(s);
		return 0;
	}

	public static String nameOf(int kind)
	{
		return footnoteKinds.names[kind - footnoteKinds.baseIndex];
	}
}
