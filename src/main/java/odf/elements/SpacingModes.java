/*
 * Holds the spacing-mode names fixed and line-height in a NameTable2 built with 1 as its first
 * argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpacingModes {
	public static final NameTable2 spacingModes = new NameTable2(
			1, new String[] {
			"fixed", "line-height",
	}
	);
}
