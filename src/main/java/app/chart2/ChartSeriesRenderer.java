/*
 * Draws a line series as filled paths, splitting the given points into runs that share one line
 * format. With smoothing on and more than two points, drawSeries builds a straight polyline and a
 * Bezier path, adding the series' first or last point as an extra end point when the subset
 * includes it. Otherwise it draws straight segments with Y clamped to ±1e6. A run goes to
 * model.fillPath at the last point or wherever isBreak finds a format change. chartType picks the
 * point's own line format, or the series format when the point's line fill level is -1.
 */
package app.chart2;

import static app.registry.ObjectConverter.castOrNull;
import static app.registry.ObjectConverter.instanceOfType;

import app.collections2.ResizableArray;
import app.text.Converter;
import app.text.SystemArray;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.wmf.lookup.TypeCache;

public class ChartSeriesRenderer
	extends ChartSeries3
{
	public ChartSeriesRenderer(ChartGroup3 owner, SeriesBuilder model)
	{
		super(owner, model);
	}

	public final void drawSeries(ResizableArray<ItemBase> points)
	{
		GraphicsPath gp;
			
		if (model.series.smooth && points.size > 2)
		{
			// These reference comparisons decide whether the series' end points are duplicated
			// into ptsShift.
			boolean hasFirstPoint = points.getAt(0) == this.points.getAt(0);
			boolean hasLastPoint = points.getAt(points.size - 1) == this.points.getAt(this.points.size - 1);
		
			FloatPoint firstPoint = new FloatPoint(), lastPoint = new FloatPoint();
		
			// Counts the extra end points, 0 to 2, and so sizes ptsShift.
			byte firstPointN = 0;
		
			if (hasFirstPoint)
			{
				float x = this.points.getAt(0).getLocation().getX();
				float y = this.points.getAt(0).getLocation().getY();

				firstPoint = new FloatPoint(x, y);
				++firstPointN;
			}
			if (hasLastPoint)
			{
				float x = this.points.getAt(this.points.size - 1).getLocation().getX();
				float y = this.points.getAt(this.points.size - 1).getLocation().getY();
				lastPoint = new FloatPoint(x, y);
				++firstPointN;
			}
		
			GraphicsPath pln = new GraphicsPath(0);
			GraphicsPath pln4BezPath = new GraphicsPath(0);
		
			FloatPoint[] pts = points.convertAll(new Converter<ItemBase, FloatPoint>()
			{
				public FloatPoint convert(ItemBase p)
				{
					return p.getLocation().duplicate();
				}
			}).toArray(new FloatPoint[0]);		
		
			// Example: 5 points with both ends present give 7 slots, with copies of the ends in
			// slots 0 and 6 and the points in slots 1 to 5; with neither end, the 5 points fill
			// slots 0 to 4.
			FloatPoint[] ptsShift =
				(FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(
					TypeCache.forClass(FloatPoint.class),
						pts.length + firstPointN));
		
			// Written unconditionally; when an end is absent, the copy of pts below overwrites
			// that slot with a real point.
			firstPoint.copyTo(ptsShift[0]);
			lastPoint.copyTo(ptsShift[ptsShift.length - 1]);
		
			SystemArray.wrap(pts).copyTo(SystemArray.wrap(ptsShift), hasFirstPoint ? 1 : 0);
		
			for (int jj = 1; jj < points.size; jj++)
			{
				int j = jj - 1;
			
				pln.addLine(ptsShift[j].duplicate(), ptsShift[j + 1].duplicate());
				if (ptsShift.length > 2)
				{
					// k is shifted by one when a leading end copy is present, so it addresses the
					// same points in ptsShift.
					int k = hasFirstPoint ? j + 1 : j;
					// Parsed as (hasFirstPoint && k == 1) || k == 0. The first segment repeats its
					// start point as the preceding control point, and the segment ending at the
					// last slot repeats its end point.
					if (hasFirstPoint && k == 1 || k == 0)
					{
						pln4BezPath.addBeziers(BezierUtil.toBezierPoints(ptsShift[k].duplicate(), ptsShift[k].duplicate(),
							ptsShift[k + 1].duplicate(), ptsShift[k + 2].duplicate()));
					}
					else if (k == ptsShift.length - 2)
					{
						pln4BezPath.addBeziers(BezierUtil.toBezierPoints(ptsShift[k - 1].duplicate(), ptsShift[k].duplicate(),
							ptsShift[k + 1].duplicate(), ptsShift[k + 1].duplicate()));
					
					}
					else
					{
						FloatPoint[] bp;
						
						try
						{
							// Middle segments take the neighbours k-1 through k+2 as the four
							// input points.
							bp = BezierUtil.toBezierPoints(ptsShift[k - 1].duplicate(), ptsShift[k].duplicate(),
								ptsShift[k + 1].duplicate(), ptsShift[k + 2].duplicate());
						}
						catch (RuntimeException ex)
						{
							// Any RuntimeException here is rethrown as a new generic Exception.
							throw new com.aspose.slides.exceptions.Exception();
						}
						
						pln4BezPath.addBeziers(bp);
					}
				}

				// The end check comes first so that getAt(jj + 1) is never reached at the last
				// point. Each run uses the colour and format of its last point.
				if (jj == points.size - 1 || isBreak(points.getAt(jj), points.getAt(jj + 1)))
				{
					model.fillPath(
						points.getAt(jj).state.getEntityBColor(),
						ptsShift.length > 2 ? pln4BezPath : pln,
						chartType(points.getAt(jj)),
						1.0F);
					// Both paths are cleared so that the next run starts empty.
					pln.reset();
					pln4BezPath.reset();
				}
			}
		}
		else
		{
			gp = new GraphicsPath(0);
			model.chart.host.getBaseMatrix().copy().scale(10f, 10f);

			for (int i = 1; i < points.size; i++)
			{

				// Copies are clamped, so the series' points keep their original coordinates.
				FloatPoint pn = points.getAt(i - 1).getLocation().duplicate();
				FloatPoint p0 = points.getAt(i).getLocation().duplicate();

				// Example: a Y of -3e7 is drawn at -1e6.
				if (pn.getY() < -1e6)
				{
					pn.setY(-1e6f);
				}

				if (p0.getY() < -1e6)
				{
					p0.setY(-1e6f);
				}

				if (pn.getY() > 1e6)
				{
					pn.setY(1e6f);
				}

				if (p0.getY() > 1e6)
				{
					p0.setY(1e6f);
				}

				gp.addLine(pn.duplicate(), p0.duplicate());

				// Same flush rule as the smooth branch.
				if (i == points.size - 1 || isBreak(points.getAt(i), points.getAt(i + 1)))
				{
					model.fillPath(
						points.getAt(i).state.getEntityBColor(),
						gp,
						chartType(points.getAt(i)),
						1.0F);
					gp.reset();
				}
			}
		}
	}

	public final LineFormat2 chartType(ItemBase point)
	{
		ChartElements result;

		// A line fill level of -1 marks an automatic (inherited) line, as TextPortionState.resolveFormat reads it.
		if (((LineFormat2)point.state.owner.getFormat().getFrameState()).getFill().getLevel() == -1)
		{
			result = model.series.format;
		}
		else
		{
			result = point.state.owner.getFormat();
		}
		// The chosen format's frame state is cast to LineFormat2.
		return (LineFormat2)result.getFrameState();
	}

	public final boolean isBreak(ItemBase point1, ItemBase point2)
	{
		LineFormat2 format = chartType(point1);
		// A break occurs when adjacent resolved formats differ, or when the first point's resolved
		// format has a fill level of -1.
		return !format.isSameFormat(chartType(point2)) ||
			format.getFill().getLevel() == -1;

	}

	public final float getLineWidth()
	{
		// Uses unitSize for a DateAxisBase secondary axis and getSlotWidth otherwise.
		return instanceOfType(chart.secondaryAxis, DateAxisBase.class)
			? castOrNull(chart.secondaryAxis, ScaleLayout.class).unitSize()
			: castOrNull(chart.secondaryAxis, LabelPlacer.class).getSlotWidth();
	}
}
