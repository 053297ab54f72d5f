/*
 * Maps the twelve bevel type names to positions in one shared name table, and parses a bevel name
 * by looking up its index there.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BevelTypes {
	public static final NameTable2 bevelTypes;

	static {
		bevelTypes = new NameTable2(new String[] { "angle", "artDeco", "circle", "convex", "coolSlant", "cross", "divot",
				"hardEdge", "relaxedInset", "riblet", "slope", "softRound" });
	}

	public static int parseBevelType(String name) {
		return bevelTypes.indexOf(name);
	}
}
