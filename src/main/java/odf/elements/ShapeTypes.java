/*
 * Holds the five shape kind names, text through object, as one NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeTypes {
	public static final NameTable2 shapeTypeNames =
		new NameTable2(1, 
			new String[] { 
				"text",
				"table",
				"text-box",
				"image",
				"object" });
}
