/*
 * Holds one chart area's geometry: offset, extent, width, height and total size, with public
 * fields that callers set after construction. Its sizes are scaled by the low 16 bits of the first
 * series' group gap, read as a percentage. It fills and strokes paths using the fill and line
 * formats of the frame's writer.
 */
package app.chart2;

import app.graphics.brush.GraphicsPath;
import app.drawing3.Color2;
import app.helpers.Calculations;

public class ShapeLayout
{
	public float offsetX;
	public float extent;
	public float width;
	public float height;
	public float totalSize;

	public ChartContext chartPart;
	public ListState frame;

	/**
	 * Uses the low 16 bits of the first series' group gap width (ShapeNode3.getRunCount, 150 by
	 * default) as a percentage. A factor of 50 gives
	 * a divisor of 1.5, so a total size of 300 becomes 200.
	 */
	public final float getScaledSize()
	{
		float multiplier = (chartPart.chart.seriesCollection.cellRefs.items.getAt(0).getChartData().getRunCount() & 0xffff) / 100.0F;
		float scale = 1.0f + multiplier;
		return totalSize / scale;
	}

	/**
	 * Divides the height, or the width, by axisCount and then by reserved plus gap/100. A width of
	 * 600, two axes, reserved 1 and a gap of 150 give 600 / 2 / 2.5 = 120.
	 */
	public final float getScaledExtent(boolean vertical, int axisCount, int reserved)
	{
		float scale = (chartPart.chart.seriesCollection.cellRefs.items.getAt(0).getChartData().getRunCount() & 0xffff) / 100.0F;
		float scaledExtent = (vertical ? height : width) / axisCount / (reserved + scale);
		return scaledExtent;
	}

	public final void renderFill(GraphicsPath gp)
	{
		// Only the tertiary tick-mark frame uses the first series colour; every other frame uses
		// the prototype colour.
		Color2 c = (this.frame == chartPart.chart.tertiaryTickMarks) ? chartPart.chart.getSeriesStyle((byte)0) : Color2.prototype;
		c = c.copy();
		c = c.copy();

		LineFormat2 lf = frame.writer.getLineFormat();		
		ChartRenderer.drawPath(c, chartPart, gp, lf, frame.writer.getItems());
	}

	public final void renderLabel(GraphicsPath gp, float alpha)
	{
		Color2 color = null;

		// Picks the colour from renderQuality + 1. Up to 32 it uses the prototype colour. At 33–34
		// it uses series style 0 tinted 0.5. At 35–40 it uses style colorIndex − 34 tinted 0.2, so
		// 37 picks style 3. Above 40 it uses style 0 tinted 0.95. Every series colour is made
		// opaque with alpha 255.
		int colorIndex = chartPart.chart.renderQuality + 1;
		if (colorIndex <= 32)
		{
			color = Color2.prototype;
		}
		else if (colorIndex <= 34)
		{
			color = chartPart.chart.getSeriesStyle((byte)0).copy();
			color = OleShapeUtil.tint(color.copy(), 0.5);
			color = Color2.withAlpha(255, color.copy());
		}
		else if (colorIndex <= 40)
		{
			color = chartPart.chart.getSeriesStyle((byte)(colorIndex - 34)).copy();
			color = OleShapeUtil.tint(color.copy(), 0.2);
			color = Color2.withAlpha(255, color.copy());
		}
		else
		{
			color = chartPart.chart.getSeriesStyle((byte) 0).copy();
			color = OleShapeUtil.tint(color.copy(), 0.95);
			color = Color2.withAlpha(255, color.copy());
		}

		FillFormat ff = frame.writer.getFillFormat();
		ChartRenderer.fillPath(color.copy(), chartPart, gp, ff, alpha, frame.writer.getItems());
	}

	public final float getCenterOffset()
	{
		// An offset of 10 and a width of 40 give 30.
		return offsetX + width / 2;
	}

	public ShapeLayout(ChartContext chartPart, ListState frame)
	{
		this.chartPart = chartPart;
		this.frame = frame;
	}

	public final float getWidth()
	{
		return width;
	}

	public final float getHeight()
	{
		return height;
	}
}
