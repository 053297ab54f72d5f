package odf.elements;

import app.office.core.odf.writer.NameTable;

public class ValueTypes4 {
	
	/**
	 * The two codes follow the order of these names.
	 */
	public static final NameTable valueTypes =
			new NameTable(1, new String[] {"fix", "value-type"});

}
