/*
 * Maps relationship type names, parOf through unknownRelationship, to table indexes; indexOf
 * returns 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RelationshipTypeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"parOf",
				"presOf",
				"presParOf",
				"unknownRelationship"
			}
		);

	// Static Methods
	public static int indexOf(final String value)
	{
		return (RelationshipTypeNames.VALUES.containsName(value)
				? RelationshipTypeNames.VALUES.indexOf(value)
				: 0);
	}
}
