package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Element renderer for a rectangle with a second, offset rectangle.
 */
public class InsetRectShape extends ElementRenderer
{
	/**
	 * Creates a path for the inset rectangle and returns the resulting path.
	 * @param bounds the bounds of the shape
	 * @return the path
	 */
	@Override
	public Path2 createPath(Bounds bounds)
	{
		// Init the coordinates
		float cx = this.startX;
		// The position comes from startX and startY and the size from the element, not from the
		// bounds argument.
		float cy = this.startY;
		float cw = this.element.getBounds().width;
		float ch = this.element.getBounds().height;

		// The default inset 0.25
		float factor = 0.25f;

		// Check the factor
		SegmentList mp = this.element.segments;
		if (mp != null && mp.items.size() > 0)
			factor = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0f);

		// Outer rectangle
		Path2 path = new Path2();
		path.addRect(cx, cy, cw, ch);

		// Second rectangle, offset by the factor of the smaller side
		float minSide = cw > ch ? ch : cw;
		// The inset is negative, so subtracting it moves inwards. For example, 200 x 100 with
		// factor 0.25 gives an inner rectangle offset by 25 and sized 150 x 50.
		float inset = -factor * minSide;
		path.addRect(cx - inset, cy - inset, cw + inset * 2.0f, ch + inset * 2.0f);

		// Done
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
	public InsetRectShape(AbstractGraphicsContext canvas, float x, float y, ViewElement style) throws Exception
	{
		super(canvas, x, y, style);
	}

}
