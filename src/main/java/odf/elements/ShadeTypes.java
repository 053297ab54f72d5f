/*
 * Maps the three shade names to indices and back; parsing returns 0 for an unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShadeTypes {
	public static final NameTable2 SHADE_TYPES = new NameTable2(1, new String[]{
			"object",
			"flat",
			"sphere"
	});
	/**
	 * The index is offset by baseIndex, so a value equal to baseIndex gives "object".
	 */
	public static String formatShadeType(int value) {
		return SHADE_TYPES.names[value - SHADE_TYPES.baseIndex];
	}
	public static int parseShadeType(String value) {
		return SHADE_TYPES.containsName(value) ? SHADE_TYPES.indexOf(value) : 0;
	}
}
