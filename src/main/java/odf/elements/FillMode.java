/*
 * Maps the fill names none, x, y and xy to their indexes in positions.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FillMode {
	
	public static final NameTable2 positions = new NameTable2(new String[] {
		"none", "x", "y", "xy"
	});


	public static int fromName(String value) {
		return positions.indexOf(value);
	}
	

}
