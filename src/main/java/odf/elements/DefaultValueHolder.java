/*
 * Holds a shared name table of "auto" and "0" with base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DefaultValueHolder {
	public final static NameTable2 defaults = 
			new NameTable2 (1, new String[] {"auto", "0"});
}
