package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Element renderer for a bevel frame shape.
 */
public class BevelFrameShape2 extends ElementRenderer
{
	
	/**
	 * Creates a path for the bevel frame rectangle at the given bounds and returns the resulting path.
	 *
	 * @param bounds the bounds of the shape
	 * @return the path
	 */
	@Override
	public Path2 createPath(Bounds bounds)
	{
		// Create the path
		Path2 path = new Path2();

		// Width of the frame
		float ofs = 0;

		// Read the first value of the segmentation
		SegmentList mp = this.element.segments;
		// The default frame width is 13% of the height, whereas a custom value is scaled to the
		// smaller side.
		if (mp == null || mp.items.size() <= 0)
		{
			// Default: 13% of the height
			ofs = 0.13f * bounds.height;
		}
		else
		{
			// Scale the value to the smaller side
			ofs = CellsCalculations.scaleListValue(this.element.segments.items, 0, Math.min(bounds.width, bounds.height), 100000.0f);
		}
		
		// No frame => Add the specified bounds as shape
		if (ofs <= 0)
			path.addBounds(bounds);
		else
		{
			// Outer and inner rectangle corners
			FloatPoint[] a = new FloatPoint[8];
			// a[0] to a[3] are the outer corners at startX and startY; a[4] to a[7] are inset by
			// ofs. For example, 100 x 50 at the origin with the default ofs of 6.5 gives an inner
			// rectangle from 6.5, 6.5 to 93.5, 43.5.
			a[0] = new FloatPoint(startX, startY);
			a[1] = new FloatPoint(bounds.width + startX, startY);
			a[2] = new FloatPoint(bounds.width + startX, bounds.height + startY);
			a[3] = new FloatPoint(startX, bounds.height + startY);
			a[4] = new FloatPoint(startX + ofs, startY + ofs);
			a[5] = new FloatPoint(bounds.width - ofs + startX, startY + ofs);
			a[6] = new FloatPoint(bounds.width - ofs + startX, bounds.height - ofs + startY);
			a[7] = new FloatPoint(startX + ofs, bounds.height - ofs + startY);
			
			// Outer rectangle
			path.addLine(a[0], a[1]);
			path.addLine(a[1], a[2]);
			path.addLine(a[2], a[3]);
			path.addLine(a[3], a[0]);
			// Closing here keeps the outer and inner rectangles as separate figures.
			path.closeFigure();

			// Inner rectangle
			path.addLine(a[4], a[5]);
			path.addLine(a[5], a[6]);
			path.addLine(a[6], a[7]);
			path.addLine(a[7], a[4]);
		}
		
		// This closes the inner rectangle, or the plain bounds when there is no frame.
		path.closeFigure();
		
		return path;
	}

	/**
	 * Constructor
	 *
	 * @param canvas
	 * @param x
	 * @param y
	 * @param style
	 */
	public BevelFrameShape2(AbstractGraphicsContext canvas, float x, float y, ViewElement style) throws Exception
	{
		super(canvas, x, y, style);
	}
}
