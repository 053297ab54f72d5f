package app.chart2;

import app.chart2.system.dom.FormatElement;

public class ChartLabelFormat
	extends GeometryBase
{
	public FormatElement format;
}
