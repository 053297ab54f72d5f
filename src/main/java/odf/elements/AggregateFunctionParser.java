/*
 * Maps an aggregate function name to its position in a fixed name table, and returns 0 for any
 * name the table does not hold.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AggregateFunctionParser extends Object
{
	public static final NameTable2 FUNCTION_NAMES = new NameTable2(1,new String[]
		{
			/*  0 */ "none",
			/*  1 */ "sum",
			/*  2 */ "min",
			/*  3 */ "max",
			/*  4 */ "average",
			/*  5 */ "count",
			/*  6 */ "countNums",
			/*  7 */ "stdDev",
			/*  8 */ "var",
			/*  9 */ "custom",
		});
	
	public static int parseFunction(String value)
	{
		// Checking containsName first means an unknown or null-free mismatch never reaches indexOf
		// and falls to 0.
		if (FUNCTION_NAMES.containsName(value))
			return FUNCTION_NAMES.indexOf(value);
		else
			return 0;
	}
}
