package app.render.path;

import app.drawing3.FloatPoint;
import app.registry.BaseValue;

/**
 * The four points of a cubic Bezier segment, held by value: start, two control points, end.
 */
public class BlendFactors extends BaseValue
{
	public FloatPoint start = new FloatPoint();
	public FloatPoint control1 = new FloatPoint();
	public FloatPoint control2 = new FloatPoint();
	public FloatPoint end = new FloatPoint();

	public BlendFactors()
	{
	}

	/**
	 * A quadratic segment (start, one control point, end) raised to the equal cubic one.
	 */
	public BlendFactors(FloatPoint start, FloatPoint control, FloatPoint end)
	{
		start.copyTo(this.start);
		end.copyTo(this.end);
		this.control1 = new FloatPoint(start.getX() + 2f / 3f * (control.getX() - start.getX()), start.getY() + 2f / 3f * (control.getY() - start.getY()));
		this.control2 = new FloatPoint(end.getX() + 2f / 3f * (control.getX() - end.getX()), end.getY() + 2f / 3f * (control.getY() - end.getY()));
	}

	/**
	 * A copy with its own points.
	 */
	public BlendFactors copy()
	{
		BlendFactors result = new BlendFactors();
		attach(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object copyValue()
	{
		return copy();
	}

	public BlendFactors getOwner()
	{
		return copy();
	}

	public BlendFactors getControlPoints()
	{
		return copy();
	}

	/**
	 * Copies these points into the target.
	 */
	public void attach(BlendFactors target)
	{
		start.copyTo(target.start);
		control1.copyTo(target.control1);
		control2.copyTo(target.control2);
		end.copyTo(target.end);
	}
}
