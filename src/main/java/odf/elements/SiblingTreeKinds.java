package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Name table of the "sib" and "tree" values, indexed from 1.
 */
public class SiblingTreeKinds {

	public static final NameTable2 kindNames = new NameTable2(
		1,
		new String[] {
			"sib",
			"tree"
		}
	);

	// returns 0 for unknown values
	public static int kindIndex(String value) {
		// With base 1, "sib" gives 1 and "tree" 2. This leaves 0 free to mean an unknown value.
		return kindNames.containsName(value) ? kindNames.indexOf(value) : 0;
	}

}
