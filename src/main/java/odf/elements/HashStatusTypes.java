/*
 * Holds the shared name table of the two hash status values, built at class load.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class HashStatusTypes {
	public static final NameTable2 hashStatusValues;
	static {
		hashStatusValues = new NameTable2(1, new String[]{"hash", "invalid"});
	}
}
