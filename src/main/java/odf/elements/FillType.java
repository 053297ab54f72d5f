package odf.elements;

import app.office.presentation.serialization.writer.EnumNameTable;

/**
 * Fill type names, one-based by the constructor argument. Unknown names map to 0.
 */
public class FillType {
	public static final EnumNameTable names = new EnumNameTable(1, new String[]{"solid", "gradient", "gradientRadial", "tile", "pattern", "frame"});

	public static String fillTypeName(int index) {
		// An index outside the table throws ArrayIndexOutOfBoundsException.
		return names.names[index - names.baseIndex];
	}

	public static int fillTypeIndex(String name) {
		return names.containsName(name) ? names.indexOf(name) : 0;
	}
}
