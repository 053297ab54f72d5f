/*
 * Holds one shared name table of four alignment keywords for lookups.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentKeys {
	public final static NameTable2 ALIGN_VALUES;

	static {
		ALIGN_VALUES = new NameTable2(1, new String[] {
			"left", "right", "center", "centerGroup"});
	}
}
