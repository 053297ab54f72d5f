package odf.elements;

import app.media.chunks.NameTable2;

public class UnderlineType {
	public static final NameTable2 valueTable;

	/**
	 * Finds the complementary enum value for the symbolic value provided.
	 *
	 * @param name
	 *            Arbitrary <code>String</code> enum value.
	 * @return Complementary <code>int</code> value. Zero if no match found
	 *         or the name is not defined.
	 */
	public static int lookupValue(String name) {
		return valueTable.containsName(name) ? valueTable.indexOf(name) : 0;
	}

	static {
		// The order here fixes the numeric values. New names go at the end so stored values keep
		// their meaning.
		valueTable = new NameTable2(1, new String[] { "single", "double", "singleAccounting", "doubleAccounting",
				"none" });
	}
}
