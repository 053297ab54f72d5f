/*
 * A geometry element that adds one ChainedNode format field and no behaviour.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ChartLabelFormat
	extends GeometryBase
{
	public ChainedNode format;
}
