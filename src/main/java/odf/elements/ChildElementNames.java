package odf.elements;

import app.office.presentation.serialization.writer.EnumNameTable;

/**
 * Each name's index is its position in this table.
 */
public class ChildElementNames {
	public static final EnumNameTable NAMES = new EnumNameTable(new String[]{"parent", "layout"});
}
