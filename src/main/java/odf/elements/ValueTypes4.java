/*
 * Shared name table with two value-type names, fix and value-type.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypes4 {
	
	public static final NameTable2 valueTypes =
			new NameTable2(1, new String[] {"fix", "value-type"});

}
