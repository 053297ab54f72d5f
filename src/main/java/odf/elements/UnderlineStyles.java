/*
 * Lists eighteen underline style names in a fixed order within one name table; each style's code
 * depends on its position.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UnderlineStyles {
	public static final NameTable2 UNDERLINE_STYLES = new NameTable2(1, new String[] { "single", "words", "double",
			"thick", "dotted", "dottedHeavy", "dash", "dashedHeavy", "dashLong", "dashLongHeavy", "dotDash",
			"dashDotHeavy", "dotDotDash", "dashDotDotHeavy", "wave", "wavyHeavy", "wavyDouble", "none" });
}
