package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Element renderer for a rounded rectangle shape with elliptic ends.
 */
public class RoundedRectShape4 extends ElementRenderer
{
	/**
	 * Shrinks the bounds to the area inside the end caps and passes them on.
	 * @param bounds the outer bounds
	 * @throws Exception propagated from the base class
	 */
	@Override
	public void drawContent(Bounds bounds) throws Exception
	{
		// Get current coordinates
		float cx = bounds.x;
		float cy = bounds.y;
		float cw = bounds.width;
		float ch = bounds.height;

		// Size of an end cap
		float d1 = cw * 0.3f;
		float d2 = ch;

	    // Half axes of the end cap ellipse
	    double third = d1 / 2.0f;
	    double fourth = d2 / 2.0f;

	    // Angle of the ellipse's diagonal
	    double alpha = Math.atan(fourth / third);

	    // Find intersection point with the ellipse
	    double cos1 = Math.cos(alpha);
	    double sin1 = Math.sin(alpha);
	    // This is the ellipse's radius along its diagonal angle: r = 1 / sqrt(cos²/a² + sin²/b²).
	    // For example, a width of 100 and a height of 40 give a = 15 and b = 20.
	    double d = Math.sqrt(1.0d / ((cos1 * cos1) / (third * third) + (sin1 * sin1) / (fourth * fourth)));

	    // Calculate the offsets from vector length and angle
	    float dx = (float) Calculations.subtractCosScaled(alpha, d, third);
	    float dy = (float) Calculations.subtractSinScaled(alpha, d, fourth);

	    // Calculate the inset box in the "outer rectangle"
		float x = cx - -dx;
		// Subtracting the negated offset moves the corner inwards by dx and dy.
		float y = cy - -dy;
		float w = x - bounds.x;
		float h = y - bounds.y;
		// The width shrinks by 2 * dx and the height by 2 * dy, keeping the box centred.
		Bounds b = new Bounds(x, y, bounds.width - (w * 2), bounds.height - (h * 2));

		super.drawContent(b);
	}

	/**
	 * Creates a path for the rounded rectangle at the given bounds and
	 * returns the resulting path.
	 *
	 * @param bounds the bounds of the shape
	 * @return the path
	 */
	@Override
	public Path2 createPath(Bounds bounds)
	{
		// Init the coordinates
		float cx = bounds.x;
		float cy = bounds.y;
		float cw = bounds.width;
		float ch = bounds.height;

		// Create the path
		Path2 path = new Path2();

		// Right arc
		float d = cw * 0.3f;
		// The arcs sit at 0 to 30% and 70 to 100% of the width. The lines join their centres at
		// 15% and 85%; for example, x = 15 and x = 85 for a width of 100 at x = 0.
		path.addArc(0.7f * cw + cx, cy, d, ch, 270.0f, 180.0f);

		// Bottom line
		float right = 0.85f * cw + cx;
		float bottom = cy + ch;
		float left = cw * 0.15f + cx;
		path.addLine(right, bottom, left, bottom);

		// Left arc
		path.addArc(cx, cy, d, ch, 90.0f, 180.0f);

		// Top line
		path.addLine(left, cy, right, cy);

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
	public RoundedRectShape4(AbstractGraphicsContext canvas, float x, float y, ViewElement style) throws Exception
	{
		super(canvas, x, y, style);
	}

}
