/*
 * Maps a fixed list of thirteen names to indexes, with the base index given as 1. nameAt subtracts
 * baseIndex, so nameAt(1) gives "page" and nameAt(13) gives "char". indexOfName returns 0 for an
 * unknown name, and passing 0 to nameAt would index -1 and throw.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OdfNameTable
{
	public static final NameTable2 nameTable;
	public static String nameAt(int index) { NameTable2 nameTable = OdfNameTable.nameTable; return nameTable.names[index - nameTable.baseIndex]; }
	public static int indexOfName(String s) { return nameTable.containsName(s) ? nameTable.indexOf(s) : 0; }

	static
	{
		nameTable = new NameTable2(1, new String[] { "page", "page-content", "page-start-margin", "page-end-margin", "frame", "frame-content", "frame-start-margin", "frame-end-margin", "paragraph", "paragraph-content", "paragraph-start-margin", "paragraph-end-margin", "char" });
	}
}
