/*
 * Paints one bar point. Layout takes the arranged size as the bar size, and finish fills the bar's
 * absolute rectangle with the series render shape's geometry, using the point's fill or the series
 * fill and the series effect. Empty bars are skipped.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.internal.drawing.DrawingShape;
import app.drawing3.RectangleF;

class PointFillPainter extends ChartNode
{
	/**
	 * parent is the series info and series the point being painted.
	 */
	PointFillPainter(ChartSeriesInfo parent, BoxPlotPoint series)
	{
		seriesData = parent;
		dataPoint = series;
	}

	private ChartSeriesInfo seriesData;

	private BoxPlotPoint dataPoint;

	@Override
	protected void onLayout(final FloatSize arrangeSize)
	{
		setWidth(arrangeSize.getWidth());
		setHeight(arrangeSize.getHeight());
	}

	@Override
	protected void onFinish()
	{
		if ((getWidth2() == 0) || (getHeight2() == 0))
		{
			return;
		}

		ChartContext chartContext = seriesData.getChartContext();

		final RectangleF groupBox = new RectangleF(getParent().getAbsoluteX(), getParent().getAbsoluteY(),
			getParent().getWidth2(), getParent().getHeight2());

		// Painting is clipped to the parent's bounds
		FillScope clip = new FillScope(chartContext);
		clip.setClip(groupBox.toRectangle());

		// The finally restores the clip even if filling throws, so later painting is not clipped
		// to this group.
		try
		{
			final RectangleF box = new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth2(), getHeight2());

			// Only the shape's geometry is used; its position and size come from box.
			DrawingShape backdrop = seriesData.getSeries().getRenderData().getShape();

			FillFormat seriesFill = (FillFormat)seriesData.getSeries().getFormat().getFill();
			// A point without its own fill type uses the series fill
			FillFormat fillFormat = (dataPoint.getFormat().getFill().getFillType() != -1) ? (FillFormat)dataPoint.getFormat().getFill() : (FillFormat)seriesFill;

			IEffectFormat effect = seriesData.getSeries().getFormat().getEffect();
			FillRenderer.fillShape
			(
				backdrop.getGeometry(),
				seriesData.getChartContext(),
				box.toRectangle(),
				fillFormat,
				effect
			);
		}
		finally
		{
			clip.restore();
		}
	}
}
