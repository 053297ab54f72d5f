/*
 * Converts between boolean spellings and table indices: parse yields 0 for text the table lacks,
 * and format offsets a value by the table's base index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanConverter 
{
	
	public static final NameTable2 booleanValues = new NameTable2(1, 
			new String[] { "true", "false", "on", "off", "0", "1" });
	

	public static String format(int value)
	{
		return booleanValues.names[value - booleanValues.baseIndex];
	}
	
	public static int parse(String valueText)
	{
		return booleanValues.containsName(valueText) ? booleanValues.indexOf(valueText) : 0;
	}

}
