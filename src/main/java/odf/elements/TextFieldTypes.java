/*
 * Holds the six text field type names in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextFieldTypes
{
	public static final NameTable2 FIELD_TYPES	= new NameTable2(1, new String[]{
		"full",
		"path",
		"name",
		"name-and-extension",
		"area",
		"title"
	});
}
