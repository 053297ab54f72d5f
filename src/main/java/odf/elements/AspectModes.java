package odf.elements;

import app.office.core.odf.writer.NameTable;

public class AspectModes {

	/**
	 * Reordering these names changes the codes they map to.
	 */
	public static final NameTable modes =
			new NameTable(1, new String[] {"wide", "high", "balanced", "custom"});

}
