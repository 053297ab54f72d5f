/*
 * Extends GeometryBase with one public ChainedNode format field.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ChartFormatHolder extends GeometryBase {
	public ChainedNode format;
}
