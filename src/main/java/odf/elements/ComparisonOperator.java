/*
 * Maps an operator name (none, equ, gte, lte) to its index in values, or returns 0 when the name
 * is not listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ComparisonOperator
{
	public static final NameTable2 values = new NameTable2(1, new String[]{
		"none",
		"equ",
		"gte",
		"lte"});

	public static int parseOperator(String s)
	{
		if (values.containsName(s))
			return values.indexOf(s);
		return 0;
	}
}
