/*
 * Maps the names "short" and "long" to integer codes and back through one name table; valueOf
 * gives 0 for any name outside the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShortLongValues {
	
	public static final NameTable2 TYPES = new NameTable2(1, new String[] {"short", "long"});
	
	public static String nameOf(int index) {
		NameTable2 types = ShortLongValues.TYPES;
		return types.names[index - types.baseIndex];
	}
	
	public static int valueOf(String name) {
		return TYPES.containsName(name) ? TYPES.indexOf(name) : 0;
	}

}
