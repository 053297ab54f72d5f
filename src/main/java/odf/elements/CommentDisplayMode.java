/*
 * Turns a comment display mode name into its index in a shared four-name table, giving 0 for any
 * name not listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CommentDisplayMode {

	public static final NameTable2 modeNames = new NameTable2(1, new String[]{"always", "screen", "printer", "none"});

	public static int parse(String mode)
	{
		return modeNames.containsName(mode) ? modeNames.indexOf(mode) : 0;
	}
}
