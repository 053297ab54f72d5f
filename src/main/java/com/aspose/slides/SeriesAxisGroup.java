/*
 * Groups chart series under one horizontal and one vertical axis: the constructor wraps and
 * registers each series before refreshing the label, and getMaxValue scans the wrapped series'
 * points.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathHelper;

class SeriesAxisGroup extends ChartAxisGroup
{
	SeriesAxisGroup(ChartSeries[] series, AxisElementBase horizontalaxis, AxisElementBase verticalaxis)
	{
		super(horizontalaxis, verticalaxis);
		for (ChartSeries serie : series)
		{
			AxisGroupSeries c = new AxisGroupSeries(this, serie);
			seriesList.addItem(c);
			registerSeries(c);
		}
		updateLabel();
	}

	// Largest non-empty point value of all series, taken on the log scale when the chart uses one.
	final double getMaxValue()
	{
		// Because max starts at 0, a group whose values, or log values, are all negative reports
		// 0.
		double max = 0;
		for (int i = 0; i < seriesList.size(); i++)
		{
			ChartSeriesBase ser = seriesList.get_Item(i);
			boolean logScaling = ser.getChart2().getScaling().isLogarithmic();
			for (int j = 0; j < ser.points.size(); j++)
			{
				if (ser.points.get_Item(j).getValue().isEmpty())
				{
					continue;
				}
				double value = ser.points.get_Item(j).getValue().toDouble();
				if (logScaling)
				{
					value = MathHelper.log(value);
				}
				if (max < value)
				{
					max = value;
				}
			}
		}
		return max;
	}
}
