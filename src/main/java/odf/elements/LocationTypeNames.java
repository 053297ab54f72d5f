/*
 * Converts location type names to table indexes and back; indexOf gives 0 for an unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LocationTypeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"Address",
				"AdminDistrict",
				"AdminDistrict2",
				"AdminDistrict3",
				"Continent",
				"CountryRegion",
				"Locality",
				"Ocean",
				"Planet",
				"PostalCode",
				"Region",
				"Unsupported"
			}
		);

	// Static Methods
	public static String nameOf(final int value)
	{
		NameTable2 nameTable = LocationTypeNames.VALUES;
		// Subtracting baseIndex turns the index into an array position, so with a base of 1, index
		// 1 yields Address.
		return nameTable.names[value - nameTable.baseIndex];
	}

	public static int indexOf(final String value)
	{
		return (LocationTypeNames.VALUES.containsName(value)
				? LocationTypeNames.VALUES.indexOf(value)
				: 0);
	}
}
