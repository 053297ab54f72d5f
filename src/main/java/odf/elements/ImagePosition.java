/*
 * Converts between alignment names and their alignValues indexes.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ImagePosition {

	
	public static final NameTable2 alignValues = new NameTable2(1, new String[] {
		"center", "start", "end", "top", "bottom"
	});


	public static String toName(int value) {
		return alignValues.names[(value) - alignValues.baseIndex];
	}
	
	public static int fromName(String value) {
		// Names not in the table map to 0 rather than to a table index.
		return alignValues.containsName(value) ? alignValues.indexOf(value) : 0;
	}

}
