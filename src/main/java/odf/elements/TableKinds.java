package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Name table of the "row", "column" and "table" values, indexed from 1.
 */
public class TableKinds {

	public static final NameTable2 kindNames = new NameTable2(
		1,
		new String[] {
			"row",
			"column",
			"table"
		}
	);

	// returns 0 for unknown values
	public static int kindIndex(String value) {
		// With base 1, "row" gives 1, "column" 2 and "table" 3. This leaves 0 for unknown values.
		return kindNames.containsName(value) ? kindNames.indexOf(value) : 0;
	}

}
