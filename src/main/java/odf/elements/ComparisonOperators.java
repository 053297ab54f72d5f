/*
 * Holds the six comparison operator keywords in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ComparisonOperators
{
	public static final NameTable2 OPERATORS	= new NameTable2(1, new String[]{
		"equ",
		"neq",
		"gt",
		"lt",
		"gte",
		"lte"
	});
}
