/*
 * Maps position codes to names and back through the positions table, offsetting codes by the
 * table's baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnchorPosition {
	public static final NameTable2 positions = new NameTable2(new String[] {
		"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"
	});

	public static String nameOf(byte code) {
		return positions.names[code - positions.baseIndex];
	}

	public static byte codeOf(String name) {
		return (byte)positions.indexOf(name);
	}

}
