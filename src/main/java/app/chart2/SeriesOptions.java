/*
 * Carries a single chained node, labelFormat, and adds no behavior of its own.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class SeriesOptions extends HashUtils
{
	public ChainedNode labelFormat;
}
