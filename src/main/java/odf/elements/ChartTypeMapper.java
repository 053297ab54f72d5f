/*
 * Maps a chart grouping name to its index in a fixed four-name table, returning 0 for any name the
 * table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartTypeMapper {
	public static final NameTable2 GROUPING_VALUES = new NameTable2(1,
			new String[] { "percentStacked", "clustered", "standard",
					"stacked" });

	public static int parseGrouping(String value) {
		return GROUPING_VALUES.containsName(value) ? GROUPING_VALUES
				.indexOf(value) : 0;
	}
}
