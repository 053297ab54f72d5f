/*
 * Name table of the four text style codes p, b, i and bi.
 */
package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Describes the TextStyleType.
 */
public class TextStyleType {

	public static final NameTable2 TEXT_STYLES = new NameTable2(1,
		new String[] { "p", "b", "i", "bi" });

}
