/*
 * Shares one name table holding seven time-unit names, built with 1 as its first argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TimeUnits2 {

	public static final NameTable2 timeUnits = new NameTable2(
			1, new String[] { "seconds", "minutes", "hours",
					"days", "months", "quarters", "years" });

}
