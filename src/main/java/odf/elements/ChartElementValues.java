/*
 * Holds the five chart element names in one lookup table, built without an explicit base index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartElementValues
{
	public static final NameTable2 chartElementValues =
			new NameTable2(new String[]{"gridLegend", "series", "category",
			"ptInSeries", "ptInCategory"});
} //ChartElementValues
