/*
 * Maps a comparison-operator name to its position in a fixed eight-name table; any name the table
 * lacks yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CondOperators
{
	public static final NameTable2 OPERATORS = new NameTable2(1, new String[]{"between", "notBetween", "equal", "notEqual", "lessThan", "lessThanOrEqual",
	"greaterThan", "greaterThanOrEqual"});

	public static int operatorIndex(String operatorName)
	{
		return OPERATORS.containsName(operatorName) ? OPERATORS.indexOf(operatorName) : 0;
	}
}
