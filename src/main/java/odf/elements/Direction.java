/*
 * Maps a direction index to its name by subtracting the table's baseIndex before indexing names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Direction
{
	public static final NameTable2 DIRECTION_NAMES = new NameTable2(1, new String[]{"left", "right", "up", "down"});

	public static String lookupName(int index)
	{
		return Direction.DIRECTION_NAMES.names[index - Direction.DIRECTION_NAMES.baseIndex];
	}
}
