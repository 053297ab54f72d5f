/*
 * Holds the eight chart type names, boxWhisker through waterfall, in a NameTable2; like
 * ViewTypeNames, it defines no indexOf helper.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartTypeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"boxWhisker",
				"clusteredColumn",
				"funnel",
				"paretoLine",
				"regionMap",
				"sunburst",
				"treemap",
				"waterfall"
			}
		);
}
