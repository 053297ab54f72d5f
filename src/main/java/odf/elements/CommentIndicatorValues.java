package odf.elements;

import app.media.chunks.NameTable2;

public class CommentIndicatorValues
{
	/**
	 * Converts a comment-indicator name to its position in the table, falling back to 0 when the
	 * name is not listed.
	 */
	public static final NameTable2 VALUES = new NameTable2(1, new String[] { "commNone", "commIndicator", "commIndAndComment" });

	public static int parse(String str)
	{
		return (VALUES.containsName(str) ? VALUES.indexOf(str) : 0);
	}
}
