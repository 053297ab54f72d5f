package app.render.path;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;

/**
 * Provides angle computation.
 */
public class AngleCalculator
{
	private static final double TAU_RAD = 2 * Math.PI;
	private static final double RAD_TO_DEG = 180.0 / Math.PI;

	/**
	 * Defines an arc on an ellipse between start and end angles.
	 * 
	 * @param rectangle
	 * Rectangle that defines the ellipse.
	 * @param startPoint
	 * Cartesian coordinates of the starting point.
	 * @param endPoint
	 * Cartesian coordinates of the ending point.
	 * @param sweepDirection
	 * Direction for drawing the arc: 0 or 1 selects the wrapping direction, 2 takes the shorter arc.
	 * @return Computed arc parameters.
	 */
	public final ArcParams computeArc(RectangleF rectangle, FloatPoint startPoint, FloatPoint endPoint, int sweepDirection)
	{
		// get angle for a circle from ellipse a and b
		final FloatSize sizeScale = new FloatSize(rectangle.width / 2f, rectangle.height / 2f);
		// The centre is the rectangle's midpoint. Both angles below are measured from it with
		// atan2, in radians within -π..π.
		FloatPoint centerPoint = new FloatPoint(rectangle.x + sizeScale.width, rectangle.y + sizeScale.height);

		double angleStart = Math.atan2(startPoint.getY() - centerPoint.getY(), startPoint.getX() - centerPoint.getX());
		double angleEnd = Math.atan2(endPoint.getY() - centerPoint.getY(), endPoint.getX() - centerPoint.getX());

		// the returned start angle stays unwrapped; only the difference uses the wrapped value
		double adjustedStart = angleStart;

		switch (sweepDirection)
		{
			// Direction 1 moves the start a full turn ahead when the end lies ahead, so the sweep
			// goes negative. For example, start 0 and end π/2 give π/2 - 2π = -3π/2, or -270
			// degrees.
			case 1:
				if (angleEnd > angleStart)
				{
					adjustedStart += TAU_RAD;
				}

				break;
			// Direction 0 wraps the end forward so the sweep is never negative. For example, start
			// π/2 and end 0 give 2π - π/2 = 3π/2, or 270 degrees.
			case 0:
				if (angleEnd < angleStart)
				{
					angleEnd += TAU_RAD;
				}

				break;
			// Any other value, including 2, leaves both angles as computed.
			default:
				break;
		}

		double angleDiff = angleEnd - adjustedStart;

		// if remainder is 0 its a full ellipse
		if (angleDiff == 0.0)
		{
			// Equal angles mean a full ellipse. The value 360 is already in degrees, so it skips
			// the conversion below.
			angleDiff = 360;
		}
		else
		{
			// flip if need be
			if (sweepDirection == 2)
			{
				// Mode 2 folds the sweep into -π..π to take the shorter arc. For example, 3π/2
				// becomes -π/2, or -90 degrees.
				if (angleDiff > Math.PI)
				{
					angleDiff -= TAU_RAD;
				}
				else if (angleDiff < -Math.PI)
				{
					angleDiff += TAU_RAD;
				}
			}

			angleDiff = angleDiff * RAD_TO_DEG;
		}

		// Both the start and the sweep are returned in degrees.
		return new ArcParams(rectangle.copy(), angleStart * RAD_TO_DEG, angleDiff);
	}

	/**
	 * This always uses mode 2, the shorter arc, and passes copies of its arguments.
	 */
	public final ArcParams measureAngle(RectangleF rectangle, FloatPoint startPoint, FloatPoint endPoint)
	{
		return computeArc(rectangle.copy(), startPoint.duplicate(), endPoint.duplicate(), 2);
	}
}
