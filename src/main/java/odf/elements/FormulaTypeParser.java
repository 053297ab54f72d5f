/*
 * Maps a formula type name to the index that FORMULA_TYPES gives it among normal, array, dataTable
 * and shared.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FormulaTypeParser
{
	public static final NameTable2 FORMULA_TYPES;

	public static int parseFormulaType(String value)
    {
		return FORMULA_TYPES.indexOf(value);
	}

    static
    {
		FORMULA_TYPES = new NameTable2(0, new String[]{"normal", "array", "dataTable", "shared"});
	}
}
