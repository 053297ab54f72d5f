/*
 * Maps a mirror-mode name to its index in a fixed name table, falling back to 0 for names not
 * listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SlideMirrorModes {
	public static final NameTable2 MODES = new NameTable2(1, new String[] { "all", "left", "right", "mirrored" });

	public static int parseMode(String name) {
		if (MODES.containsName(name))
			return MODES.indexOf(name);
		return 0;
	}
}
