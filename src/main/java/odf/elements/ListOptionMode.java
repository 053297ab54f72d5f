/*
 * Holds a shared name table for four list option modes, with no parsing helper.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ListOptionMode {

	public static final NameTable2 modeNames = new NameTable2(1, new String[]{"none", "left", "right", "all"});

}
