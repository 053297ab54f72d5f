/*
 * Holds the shared name table of the four text effect values, built at class load.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextEffectTypes {
	public static final NameTable2 effectValues;
	static {
		effectValues = new NameTable2(1, new String[]{"single", "double", "emboss", "perspective"});
	}
}
