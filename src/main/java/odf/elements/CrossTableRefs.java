package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Name table of the table reference values, indexed from 1.
 */
public class CrossTableRefs {

	/**
	 * The base is 1, so "from-another-table" is 1, "to-another-table" 2 and "from-same-table" 3.
	 */
	public static final NameTable2 refNames = new NameTable2(
		1,
		new String[] {
			"from-another-table",
			"to-another-table",
			"from-same-table"
		}
	);

}
