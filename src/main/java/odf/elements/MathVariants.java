/*
 * Holds a name table of six math variant names, built with first argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MathVariants
{
	public static final NameTable2 mathVariants;
	
	static {
		mathVariants = new NameTable2(1, new String[] { "roman", "script", "fraktur", "double-struck", "sans-serif", "monospace" });
	}
}
