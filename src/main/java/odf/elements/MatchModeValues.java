/*
 * Maps the two match mode names to table indexes, returning 0 for any name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MatchModeValues
{
	public static final NameTable2 MATCH_MODES	= new NameTable2(1, new String[]{
		"exact",
		"rel"
	});

	public static int parse(final String value)
	{
		return	MATCH_MODES.containsName(value)
		?	MATCH_MODES.indexOf(value)
		:	0;
	}
}
