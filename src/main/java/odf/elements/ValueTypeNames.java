/*
 * Shared fixed table of the five value-type names, float to string.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypeNames
{
	public static final NameTable2 VALUE_TYPES = new NameTable2(1, new String[] {"float", "date", "time", "boolean", "string"});
}
