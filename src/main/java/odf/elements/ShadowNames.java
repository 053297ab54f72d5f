/*
 * Holds a fixed name table of the twenty shadow names shdw1 to shdw20.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShadowNames {
	/**
	 * Entries are in string order, so index 1 is shdw10 and index 11 is shdw2.
	 */
	public static final NameTable2 SHADOW_NAMES = new NameTable2(new String[]{ "shdw1", "shdw10",
			"shdw11", "shdw12", "shdw13", "shdw14", "shdw15", "shdw16",
			"shdw17", "shdw18", "shdw19", "shdw2", "shdw20", "shdw3", "shdw4",
			"shdw5", "shdw6", "shdw7", "shdw8", "shdw9"});
}
