/*
 * Maps a text-direction name to its index in a fixed name table, falling back to 0 for names not
 * listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextDirections3 {
	public static final NameTable2 DIRECTIONS = new NameTable2(1, new String[] { "ltr", "ttb" });

	public static int parseDirection(String name) {
		if (DIRECTIONS.containsName(name))
			return DIRECTIONS.indexOf(name);
		return 0;
	}
}
