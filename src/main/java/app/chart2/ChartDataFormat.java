package app.chart2;

import app.chart2.system.dom.FormatElement;

/**
 * A geometry element carrying one format element, with no behaviour.
 */
public class ChartDataFormat
	extends GeometryBase
{
	public FormatElement format;
}
