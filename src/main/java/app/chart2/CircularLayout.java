/*
 * Lays out and draws a series as points placed around a circle. The constructor creates one layout
 * node per data point. For a non-blank point with a shown text box it also adds a wrapper, and a
 * connector if leader lines are enabled; the three kinds are kept in items, lines and areas.
 * measure sizes them in that order. arrange places the points by angle and radius, then routes
 * each connector to its point's wrapper. draw clips to the parent's bounds and paints the points
 * joined into segments.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;

public class CircularLayout extends ChartSeriesRenderer {

	public CircularLayout(ChartGroup3 group, SeriesBuilder element)
	{
		super(group, element);

		// The enumerator is disposed in finally when it implements IDisposable, even if building a
		// node throws.
		ResizableArray.Enumerator<TextPortionState> iterator = this.model.dataPoints.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				TextPortionState textParagraph = iterator.next();
				ItemBase child = new LayoutNode(textParagraph);
				this.items.appendItem(child);
				addChild(child);

				// A null text box skips the wrapper, as does a hidden one or a blank point.
				if (!textParagraph.isBlank() && textParagraph.textBox != null && textParagraph.textBox.isShown())
				{
					WrapperLayout wrapper = new WrapperLayout(child);
					child.box = wrapper;
					this.lines.appendItem(wrapper);
					addChild(wrapper);

					// a connector is only added when one of the two settings is enabled
					if (textParagraph.textBox.owner.shape.isShowLeaderLines() || element.series.errorBars.visibility.isShowLeaderLines())
					{
						ConnectorRouter connector = new ConnectorRouter(textParagraph);
						this.areas.appendItem(connector);
						addChild(connector);
					}
				}
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public void measure(Size2F size)
	{
		this.width = size.width;
		this.height = size.height;

		// Each item gets measure, prepare and finish with the full size. Wrappers are then laid
		// out at their own desired size, and connectors are measured last, after the items they
		// join.
		for (int i = 0; i < items.size; i++)
		{
			ItemBase item = this.items.getAt(i);
			item.measure(size);
			item.prepare(size);
			item.finish(size);
		}

		ResizableArray.ObjectIterator<TextBox> wrapperIterator = lines.objectIterator();
		try
		{
			while (wrapperIterator.hasNext())
			{
				TextBox wrapper = wrapperIterator.next();
				Size2F bounds = wrapper.getDesiredSize();
				wrapper.applyLayout(bounds);
				wrapper.prepare(bounds);
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOfType(wrapperIterator, IDisposable.class))
			{
				wrapperIterator.dispose();
			}
		}

		ResizableArray.ObjectIterator<ConnectorRouter> connectorIterator = areas.objectIterator();
		try
		{
			while (connectorIterator.hasNext())
			{
				ConnectorRouter connector = connectorIterator.next();
				connector.measure(size);
				connector.finish(size);
			}
		}
		finally
		{
			if (IDisposable.class.isInstance(connectorIterator))
			{
				connectorIterator.dispose();
			}
		}
	}

	@Override
	public void draw()
	{
		RectangleF frame = new RectangleF(this.parent.getX(), this.parent.getY(), this.parent.width, this.parent.height);

		ClipScope state = new ClipScope(this.model.chart);
		// The clip is restored in finally, so arranging that throws still undoes it.
		state.clip(frame.copy());

		try
		{
			ResizableArray segment = new ResizableArray<>();

			// Blank points split the series into segments only when renderScale is 0; otherwise
			// they are skipped and the line runs past them. Example with points A, blank, B, C and
			// renderScale 0: [A] is drawn alone, then B and C are collected and A is appended, so
			// [B, C, A] is drawn after the loop.
			for (int pointIndex = 0; pointIndex < items.size; pointIndex++)
			{
				if (items.getAt(pointIndex).state.isBlank())
				{
					if (this.model.chart.chart.renderScale == 0)
					{
						drawSeries(segment);
						segment.clear();
					}
				}
				else
				{
					segment.appendItem(items.getAt(pointIndex));
				}

				// close the ring with the first item
				if (pointIndex == items.size - 1 && !items.getAt(0).state.isBlank())
				{
					segment.appendItem(items.getAt(0));
				}
			}
		 	// What remains after the loop is drawn once. Series type 72 draws it as a polyline
		 	// path with alpha 1 instead of through drawSeries.
		 	if (segment.size > 0)
			{
				if (this.model.series.type == 72)
				{
					FloatPoint[] points = (FloatPoint[])
						SystemArray.getUnderlying(SystemArray.createArray(
							TypeCache.forClass(FloatPoint.class), segment.size));

					for (int pointIndex = 0; pointIndex < points.length; pointIndex++)
					{
						points[pointIndex] = new FloatPoint(((ItemBase)segment.getAt(pointIndex)).getX(), ((ItemBase)segment.getAt(pointIndex)).getY());
					}

					GraphicsPath path = new GraphicsPath(0);
					path.addPolyline(points);
					this.model.summaryPoint.applyAlpha(path, 1f);
					this.model.summaryPoint.applyPaint(path);
				}
				else
				{
					drawSeries(segment);
				}
			}
		}
		finally
		{
			state.restore();
		}
	}

	@Override
	public void arrange(Size2F size)
	{
		// center of the circle:
		double cx = this.width / 2;
		double cy = this.height / 2;
		// r1 is half the width. It is used only to push wrappers outward by 20 percent of it.
		double r1 = this.width / 2;

		// items are placed clockwise, starting at the top
		double deltaAngle = 2*Math.PI / this.items.size ;
		// Starting at PI/2 and subtracting deltaAngle at each step places the points clockwise:
		// with 4 items the angles are 90, 0, -90 and -180 degrees. With no items the step is
		// infinite, but the loop does not run.
		double angle = Math.PI / 2;

		for (int pointIndex = 0; pointIndex < this.items.size; pointIndex++)
		{
			AxisScaleBase scaleBase = ObjectConverter.castOrNull(this.chart.secondaryAxis, AxisScaleBase.class);

			ThreeDFormat2 threeDFormat = scaleBase.scaling.options;
			if (threeDFormat.isLogarithmic())
			{
				ValueConverter.log(scaleBase.maximum, threeDFormat.getLogBase());
			}

			ThreeDFormat2 format3D = scaleBase.scaling.options;
			if (format3D.isLogarithmic())
			{
				ValueConverter.log(scaleBase.minimum, format3D.getLogBase());
			}

			// The radius is the axis height minus the scaled value, measured from the center. The
			// point's box is then centered on (x, y); y is subtracted because screen y grows
			// downward.
			double r = scaleBase.height - scaleBase.getScaled(this.items.getAt(pointIndex).baseValue);

			double x = cx + r * Math.cos(angle);
			double y = cy - r * Math.sin(angle);

			this.items.getAt(pointIndex).offsetX = (float) x - this.items.getAt(pointIndex).width / 2;
			this.items.getAt(pointIndex).offsetY = (float)y - this.items.getAt(pointIndex).height / 2;

			if (this.items.getAt(pointIndex).box != null)	// has wrappers:
			{
				TextBox wrapper = this.items.getAt(pointIndex).box;

				// A wrapper sits on the same ray at r plus 0.2 of r1: for a width of 200 and r 50
				// it is 70 from the center. The location that createHandle returns, given the
				// border rectangle shifted by the negated scale values, replaces the wrapper's
				// offsets.
				double offsetR = r+0.2* r1;
				x = cx + offsetR * Math.cos(angle);
				y = cy - offsetR* Math.sin(angle);

				wrapper.offsetX = (float) x - wrapper.width / 2;
				wrapper.offsetY = (float)y - wrapper.height / 2;

				ScaledPoint scaled = (ScaledPoint)size;
				RectangleF bounds = new RectangleF(-scaled.scaleX, -scaled.scaleY, getBorder().width,
					getBorder().height);
				FloatPoint location = new FloatPoint(wrapper.offsetX, wrapper.offsetY);

				location = wrapper.createHandle(location, bounds.copy()).duplicate();
				wrapper.offsetX = location.getX();
				wrapper.offsetY = location.getY();
			}

			// angle right pos: alpha = alpha - beta
			angle -= deltaAngle;
		}

		// position connectors to wrappers:
		for (int connectorIndex = 0; connectorIndex < this.areas.size; connectorIndex++)
		{
			ConnectorRouter connector = this.areas.getAt(connectorIndex);
			// Each connector goes to the wrapper of its own point.
			int wrapperIndex = 0;
			// The constructor adds a connector only right after its point's wrapper, so a wrapper
			// whose state is the connector's host exists for each connector.
			while (this.lines.getAt(wrapperIndex).state != connector.host)
			{
				wrapperIndex++;
			}

			ItemBase fParent = ((WrapperLayout)this.lines.getAt(wrapperIndex)).owner;
			TextBox fWrapper = this.lines.getAt(wrapperIndex);

			FloatPoint p = fParent.computePosition(fWrapper).duplicate();
			FloatPoint[] padding;

			// If the anchor point lies outside the wrapper's horizontal span, the route uses the
			// wrapper's bounds points; otherwise it uses its paddings.
			if (fWrapper.getX() > p.getX() || (fWrapper.getX() + fWrapper.width) < p.getX())
			{
				padding = fWrapper.getBounds2();
			}
			else
			{
				padding = fWrapper.getPaddings();
			}

			// routeBetween reports whether the route was reversed, and that result decides
			// hasPending below.
			boolean reversed = connector.routeBetween(fWrapper.getBorder().copy(), new FloatPoint[] { p }, padding);

			// hasPending is true only when routing reports reversed, the borders do not overlap,
			// and the offsets are not both zero.
			if (!reversed || fWrapper.getBorder().overlaps(fParent.getBorder().copy())
				|| (fWrapper.offsetX == 0 && fWrapper.offsetY == 0))
			{
				connector.hasPending = false;
			}
			else
			{
				connector.hasPending = true;
			}
		}
	}
}
