/*
 * Lays out one marker per data value of the series and joins the markers with lines. The
 * constructor makes one ScaleRange per value, with its maximum set to that value. onResize gives
 * each range an equal horizontal slot and a length converted from its maximum by the group's
 * converter. onFinish strokes a segment between each pair of neighbours in the series' line
 * format, and computeValueRange reports the lowest and highest values through one-element arrays.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ChartPointFormat;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;

class ChartSeriesPoints extends ChartSeriesBase
{
	/**
	 * Holds the same ranges that are passed to addPoint, in the order of the values.
	 */
	List<ScaleRange> points2 = new List<ScaleRange>();

	ChartSeriesPoints(ChartAxisGroup chartGroup, ChartSeriesEntry series)
	{
		super(chartGroup, series);

        for (int i = 0; i < series.getData().getValues().size(); i++)
        {
            ScaleRange range = new ScaleRange();
            range.setMaximum(ObjectConverter.tryCast(series.getData().getValues().get(i), BoxPlotPoint.class).getValue());

            addPoint(range);
            points2.addItem(range);
        }
	}

	@Override
	protected void onLayout(FloatSize size)
	{
		for (ScaleRange p : points2)
		{
            p.applyLayout(new FloatSize(0f, 0f));
		}
	}

	@Override
	protected void onFinish()
	{
        GraphicsPath range1 = new GraphicsPath();
        Chart chart = (Chart)getChart2().getData().getChart();

		ChartPointFormat[] styles = ColorTransformer.createColors(chart, chart.getStyle() + 1, 2);

		// connect each point to the previous one
		for (int i = 1; i < points2.size(); i++)
		{
            // n points give n-1 segments, and fewer than two points draw nothing; the path is
            // reset after each segment so that every segment is styled on its own.
            range1.addLine(points2.get_Item(i-1).getRange().getValue(), points2.get_Item(i).getRange().getValue());

            getChart2().applyStyle(styles[1].getStyleValue(), range1, (LineFormat) getChart2().getData().getFormat().getLine(), FillRenderer.createFillFor(getChart2().getData().getChart()));

            range1.reset();
		}
	}

	@Override
	protected void onResize(FloatSize size)
	{
		for (int i = 0; i < points2.size(); i++)
		{
			// A width of 300 with three points gives slots of 100 and centers at 50, 150 and 250.
			float gw = size.getWidth() / points2.size();

            float l = getChartGroup().converter.convert(points2.get_Item(i).getMaximum());

			points2.get_Item(i).setLength(l);
			points2.get_Item(i).setCenter(i * gw + gw / 2);

			points2.get_Item(i).apply();
		}
	}

	@Override
	void computeValueRange(double[] minValue, double[] maxValue)
	{
        // Expects at least one value; min and max both start at the first one.
        BoxPlotPoint point = getChart2().getData().getValues().get(0);
		minValue[0] = point.getValue();
		maxValue[0] = point.getValue();
		if (getChart2().getData().getValues().size() > 1)
			for (int i = 1; i < getChart2().getData().getValues().size(); i++)
			{
				point = getChart2().getData().getValues().get(i);
				if (point.getValue() > maxValue[0])
					maxValue[0] = point.getValue();
				if (point.getValue() < minValue[0])
					minValue[0] = point.getValue();
			}
	}
}
