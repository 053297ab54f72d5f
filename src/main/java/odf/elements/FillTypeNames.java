/*
 * Maps integer codes to the names "foreground" and "background" and back. toName subtracts the
 * table's baseIndex from the code to index the names array, and fromName returns 0 for any text
 * not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

/// <summary>
/// Converts between the "foreground"/"background" values and their XML names.
/// </summary>
public class FillTypeNames {
	public FillTypeNames() {
	}

	public static String toName(int _value) {
		return FillTypeNames.fillTypeNames.names[_value - FillTypeNames.fillTypeNames.baseIndex];
	}

	public static int fromName(String text) {
		return FillTypeNames.fillTypeNames.containsName(text) ? FillTypeNames.fillTypeNames.indexOf(text) : 0;
	}

	public static final NameTable2 fillTypeNames = new NameTable2(1, new String[]{"foreground", "background"});
}
