/*
 * Chart element visitor that overrides the layout-properties and series-data callbacks; neither
 * writes to the series or the properties it receives.
 */
package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.EmptyAttrElement2;
import odf.elements.SeriesData;
import odf.elements.SeriesLayoutProperties;
import odf.elements.XmlElementBase;

public class ShapeEventHandler extends ElementVisitor
{
	@Override
	public void visitLayoutProperties(ChartSeriesImpl series, SeriesLayoutProperties properties)
	{
		Object value;
		Object element = value = properties.aggregationOrBinning.value;
		// A missing aggregation or binning element ends the visit at once.
		if ((XmlElementBase) value == null)
		{
			return;
		}

		ObjectConverter.isInstanceOfType((XmlElementBase) element, EmptyAttrElement2.class);
	}

	/**
	 * Series data visits do nothing here.
	 */
	@Override
	public void visitSeriesData(ChartSeriesImpl series, SeriesData data)
	{
	}
}
