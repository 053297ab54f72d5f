/*
 * Holds a name table of six rotation values, built with first argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextRotations
{
	public static final NameTable2 rotationValues;
	
	static {
		rotationValues = new NameTable2(1, new String[] { "any", "30", "45", "60", "90", "auto" });
	}
}
