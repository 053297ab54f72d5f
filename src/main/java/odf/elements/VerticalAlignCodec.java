/*
 * Turns a vertical alignment number into its name by indexing names at value minus the table's
 * baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAlignCodec {

	public static final NameTable2 VALUES = new NameTable2(1, new String[] {"top", "middle", "bottom", "justify"});
	public static String toName(int value) {
		NameTable2 table = VALUES;
		return table.names[value - table.baseIndex];
	}
}
