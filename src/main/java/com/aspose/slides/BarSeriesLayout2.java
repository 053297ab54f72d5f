/*
 * Lays out one bar series as one fill painter per point, plus one label builder per point when
 * labels are visible, all added as children. Layout sizes each bar from its slot and from its
 * value's axis position. Resize places the bars and then, with visible labels, their labels. The
 * value range scan feeds the axis scale.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.NumberHelper;

class BarSeriesLayout2 extends ChartSeriesBase
{
	private List<PointFillPainter> pointLayouts = new List<PointFillPainter>();

	/**
	 * Filled only when labels are visible, in painter order, so index i pairs a label with bar i.
	 */
	private List<DataLabelTextBuilder2> labelLayouts = new List<DataLabelTextBuilder2>();

	BarSeriesLayout2(ChartAxisGroup parent, ChartSeriesInfo series2)
	{
		super(parent, series2);

		int count = series2.getSeries().getPointCollection().getCount();
		
		for (int i = 0; i < count; i++)
		{
			BoxPlotPoint point = getChart2().getSeries().getPointCollection().getPoint(i);

			PointFillPainter painter = new PointFillPainter(series2, point);
			pointLayouts.addItem(painter);
			addChild(painter);

			if (series2.getSeries().getLabels().isVisible())
			{
				DataLabelHelper dataLabel = new DataLabelHelper((DataLabel)point.getDataLabel(), series2.getChartContext());
				DataLabelTextBuilder2 builder2 = new DataLabelTextBuilder2(point, dataLabel);
				labelLayouts.addItem(builder2);
				addChild(builder2);
			}
		}
	}

	/**
	 * Reads painter offsets, so it must run after resize has placed the bars; each label is then
	 * marked valid.
	 */
	private void markDirty()
	{
		int count = getChart2().getSeries().getPointCollection().getCount();
		for (int i = 0; i < count; i++)
		{
			PointFillPainter painter = pointLayouts.get_Item(i);
			DataLabelTextBuilder2 builder2 = labelLayouts.get_Item(i);
			BoxPlotPoint point = getChart2().getSeries().getPointCollection().getPoint(i);

			// The label's vertical place follows its data label position
			switch (point.getDataLabel().getDataLabelFormat().getPosition())
			{
				// Position 2 centers the label inside the bar, 3 sits it at the bar's bottom, 4 at
				// its top, and any other value just above it.
				case 2:
					builder2.setOffsetY(painter.getOffsetY() + (painter.getHeight2() / 2) - (builder2.getHeight2() / 2));
					break;
				case 3:
					builder2.setOffsetY(painter.getOffsetY() + painter.getHeight2() - builder2.getHeight2());
					break;
				case 4:
					builder2.setOffsetY(painter.getOffsetY());
					break;
				default:
					builder2.setOffsetY(painter.getOffsetY() - builder2.getHeight2());
					break;
			}

			builder2.setOffsetX(painter.getOffsetX() + (painter.getWidth2() / 2) - (builder2.getWidth2() / 2));
			builder2.markValid();
		}
	}

	@Override
	protected void onLayout(final FloatSize arrangeSize)
	{
		setWidth(arrangeSize.getWidth());
		setHeight(arrangeSize.getHeight());

		// A missing gap width counts as no gap.
		float gapSpace = (getChartGroup().errorBars.getChartElement().getProperties().getGroup().getGapWidth() == null
			? 0.0F
			: NumberHelper.toFloat(getChartGroup().errorBars.getChartElement().getProperties().getGroup().getGapWidth().getValue()));

		// A 300-wide area with 3 points and gap 1 gives 300 / 3 / 2 = 50 per bar.
		float pointWidth = arrangeSize.getWidth() / getChart2().getSeries().getPointCollection().getCount() / (1 + gapSpace);

		for (int i = 0; i < getChart2().getSeries().getPointCollection().getCount(); i++)
		{
			BoxPlotPoint point = getChart2().getSeries().getPointCollection().getPoint(i);
			PointFillPainter painter = pointLayouts.get_Item(i);

			float minY = getChartGroup().points.toPosition(point.getValue());

			// The bar runs from the value's position to the bottom, so y 40 in a 200-high area
			// gives height 160.
			painter.update(new FloatSize(pointWidth, arrangeSize.getHeight() - minY));

			if (getChart2().getSeries().getLabels().isVisible())
			{
				labelLayouts.get_Item(i).update(arrangeSize);
			}
		}
	}

	/**
	 * Point 0 seeds both one-element outputs, so values 3, 7, 1 give min 1 and max 7.
	 */
	@Override
	void computeValueRange(double[] minValue, double[] maxValue)
	{
		BoxPlotPoint p = getChart2().getSeries().getPointCollection().getPoint(0);
		minValue[0] = p.getValue();
		maxValue[0] = p.getValue();

		if (getChart2().getSeries().getPointCollection().getCount() > 1)
		{
			for (int i = 1; i < getChart2().getSeries().getPointCollection().getCount(); i++)
			{
				BoxPlotPoint bp = getChart2().getSeries().getPointCollection().getPoint(i);

				if (bp.getValue() > maxValue[0]) maxValue[0] = bp.getValue();
				if (bp.getValue() < minValue[0]) minValue[0] = bp.getValue();
			}
		}
	}

	@Override
	protected void onResize(final FloatSize arrangeSize)
	{
		int count = getChart2().getSeries().getPointCollection().getCount();
		// This slot width ignores the gap; centering a 50-wide bar in slot 1 of a 100-wide slot
		// gives x 100 + 50 - 25 = 125.
		float pointWidth = arrangeSize.getWidth() / count;

		for (int i = 0; i < count; i++)
		{
			BoxPlotPoint point = getChart2().getSeries().getPointCollection().getPoint(i);

			float y = getChartGroup().points.toPosition(point.getValue());

			pointLayouts.get_Item(i).setOffsetY(y);
			pointLayouts.get_Item(i).setOffsetX((i * pointWidth) + (pointWidth / 2) - (pointLayouts.get_Item(i).getWidth2() / 2));
			pointLayouts.get_Item(i).markValid();
		}

		if (getChart2().getSeries().getLabels().isVisible())
		{
			markDirty();
		}
	}
}
