/*
 * Converts between fill type names and integer indices through one shared name table;
 * fillTypeIndex returns 0 for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FillType {
	public static final NameTable2 names = new NameTable2(1, new String[]{"solid", "gradient", "gradientRadial", "tile", "pattern", "frame"});

	public static String fillTypeName(int index) {
		return names.names[index - names.baseIndex];
	}

	public static int fillTypeIndex(String name) {
		return names.containsName(name) ? names.indexOf(name) : 0;
	}
}
