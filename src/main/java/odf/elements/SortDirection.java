package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Name table of the two sort directions, built with 1 as its first argument.
 */
public class SortDirection
{

	public static final NameTable2 DIRECTIONS;

	static
    {
		DIRECTIONS = new NameTable2(1, new String[]{"forward", "reverse"});
	}
}
