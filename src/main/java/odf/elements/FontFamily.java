/*
 * Converts between font family indices and names through one table; parseFamily returns 0 for any
 * name the table lacks, and lookupName subtracts baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontFamily
{
	public static final NameTable2 FAMILY_NAMES = new NameTable2(1, new String[]{"roman", "swiss", "modern", "decorative", "script", "system"});

	public static String lookupName(int index)
	{
		return FontFamily.FAMILY_NAMES.names[index - FontFamily.FAMILY_NAMES.baseIndex];
	}

	public static int parseFamily(String name)
	{
		return FontFamily.FAMILY_NAMES.containsName(name) ? FontFamily.FAMILY_NAMES.indexOf(name) : 0;
	}
}
