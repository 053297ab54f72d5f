package app.render.path;

import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.graphics.Matrix2;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.engine.core.internal.document.Task;

/**
 * Curve shape defined by a start point, two control points and an end point.
 */
public class CurveShape extends Node implements Transformer, HasShape
{
	/**
	 * The points of the curve.
	 */
	public BlendFactors innerGroup = new BlendFactors();

	/**
	 * The shape style.
	 */
	public Color2 style = Color2.Black;

	/**
	 * Gets a copy of this shape.
	 *
	 * @return Copied shape.
	 */
	@Override
	public final Node getShape() 
	{
		// The copy is built from fresh points made from the four coordinates, not from the curve's
		// own point objects.
		BlendFactors group = new BlendFactors();
		new FloatPoint(innerGroup.start.getX(), innerGroup.start.getY()).copyTo(group.start);
		new FloatPoint(innerGroup.end.getX(), innerGroup.end.getY()).copyTo(group.end);
		new FloatPoint(innerGroup.control1.getX(), innerGroup.control1.getY()).copyTo(group.control1);
		new FloatPoint(innerGroup.control2.getX(), innerGroup.control2.getY()).copyTo(group.control2);
		
		CurveShape curve = new CurveShape(group.getOwner(), style);
		
		group.attach(curve.innerGroup);
		return curve;
	}

	@Override
	public final void transform(final Matrix2 matrix) 
	{
		// The four points go into one array in the order start, control1, control2, end, so a
		// single transformPoints call maps them all.
		FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), 4));
		
		innerGroup.start.copyTo(points[0]);
		innerGroup.control1.copyTo(points[1]);
		innerGroup.control2.copyTo(points[2]);
		innerGroup.end.copyTo(points[3]);
		matrix.transformPoints(points);
		// The results are written back in the same slot order as above; changing one order without
		// the other swaps points.
		points[0].duplicate().copyTo(innerGroup.start);
		points[1].duplicate().copyTo(innerGroup.control1);
		points[2].duplicate().copyTo(innerGroup.control2);
		points[3].duplicate().copyTo(innerGroup.end);
	}

	/**
	 * Creates a new instance of {@link CurveShape} class.
	 *
	 * @param shape
	 * The points of the curve.
	 * @param style
	 * The shape style.
	 */
	public CurveShape(BlendFactors shape, Color2 style)
	{
		super();
		shape.getOwner().attach(innerGroup);
		this.style = style;
	}

	/**
	 * Creates a new instance of {@link CurveShape} class.
	 *
	 * @param startingPoint
	 * Of the curve segment.
	 * @param startControlPoint
	 * Of the curve segment.
	 * @param endControlPoint
	 * Of the curve segment.
	 */
	public CurveShape(FloatPoint startingPoint, FloatPoint startControlPoint, FloatPoint endControlPoint)
	{
		super();
		innerGroup = new BlendFactors(startingPoint.duplicate(), startControlPoint.duplicate(), endControlPoint.duplicate());
	}

	/**
	 * Creates a new instance of {@link CurveShape} class.
	 *
	 * @param startingPoint
	 * Of the curve segment.
	 * @param startControlPoint
	 * Of the curve segment.
	 * @param endControlPoint
	 * Of the curve segment.
	 * @param endingPoint
	 * Of the curve segment.
	 */
	public CurveShape(FloatPoint startingPoint, FloatPoint startControlPoint, FloatPoint endControlPoint, FloatPoint endingPoint)
	{
		super();
		innerGroup = new BlendFactors();
		// Points are stored in parameter order: start, first control, second control, end.
		startingPoint.duplicate().copyTo(innerGroup.start);
		startControlPoint.duplicate().copyTo(innerGroup.control1);
		endControlPoint.duplicate().copyTo(innerGroup.control2);
		endingPoint.duplicate().copyTo(innerGroup.end);
	}

	/**
	 * This constructor leaves the style at its default of black.
	 */
	public CurveShape(BlendFactors owner)
	{
		owner.attach(innerGroup);
	}

	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Both accept paths call only visitCurve and ignore the task. A curve has no children and
		// no leave call.
		visitor.visitCurve(this);
	}

	@Override
	public void acceptWithContext(ShapeVisitor visitor, Task task)
	{
		visitor.visitCurve(this);
	}
}
