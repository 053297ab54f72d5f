/*
 * Shared name table of four aspect-mode names: wide, high, balanced and custom.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AspectModes {

	public static final NameTable2 modes =
			new NameTable2(1, new String[] {"wide", "high", "balanced", "custom"});

}
