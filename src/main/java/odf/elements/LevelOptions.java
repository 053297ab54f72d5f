/*
 * Holds the level option names none, small and all in a NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LevelOptions {
	public static final NameTable2 LEVEL_OPTIONS = new NameTable2(new String[]{"none", "small", "all"});
}
