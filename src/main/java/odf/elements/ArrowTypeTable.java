/*
 * Maps arrow-type names to integer codes through a shared name table and back again; names not in
 * the table parse to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ArrowTypeTable
{
	public static final NameTable2 VALUES = new NameTable2(1, new String[]{"none", "block", "classic", "oval", "diamond", "open"});
	
	public static String valueName(int value)
	{
		final NameTable2 table = ArrowTypeTable.VALUES;
		// Subtracts the table's base index to reach an array slot; with base 1, value 1 gives
		// "none".
		return table.names[value - table.baseIndex];
	}
	
	public static int parseValue(String value)
	{
		return (VALUES.containsName(value)) ? VALUES.indexOf(value) : 0;
	}
}
