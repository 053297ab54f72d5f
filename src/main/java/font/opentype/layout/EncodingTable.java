/*
 * Holds a 256-entry table that maps a single byte code to an int through lookup.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public abstract class EncodingTable
{
	public int[] table = new int[256];

	public final int lookup(byte code)
	{
		return table[ObjectConverter.toInt32(code, 6)];
	}
}
