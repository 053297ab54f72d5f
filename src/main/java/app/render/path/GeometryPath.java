/*
 * Shape group for a path whose children are polygon nodes, for rectangles and point lists, and
 * curve nodes, for Bezier segments. The factories set the closed flag and add the first child.
 * appendArc turns an elliptical arc into at most eight cubic curves. Visitors see the path
 * bracketed by visitSpan and leaveSpan around its children.
 */
package app.render.path;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.engine.core.internal.document.Task;

public class GeometryPath extends GroupShape
{
	public boolean closed;

	public static GeometryPath ofRectangle(RectangleF rect)
	{
		GeometryPath path = new GeometryPath();
		path.closed = true;
		path.addRectangle(rect.copy());
		return path;
	}

	public static GeometryPath ofPoints(FloatPoint[] points, boolean closed)
	{
		GeometryPath path = new GeometryPath();
		path.closed = closed;
		path.addPath(points);
		return path;
	}

	// Approximates the arc with cubic Bezier segments.
	public final void appendArc(ArcParams arc)
	{
		// The arc is cut into pieces of at most 45 degrees, and a partial remainder adds one more
		// piece.
		double chunk = 45.0;
		
		int int32 = ObjectConverter.toInt32(ValueConverter.absDouble(arc.sweepAngle) / chunk, 14);
			
		if (arc.sweepAngle % chunk != 0.0)
		{
			int32++;
		}

		// Capped at 8 pieces, so at most 360 degrees are covered; a zero sweep computes no piece.
		int minInt = ValueConverter.minInt(int32, ObjectConverter.toInt32(8.0, 14));
		BlendFactors[] segments;
		segments = (BlendFactors[])Calculations.lookupClassValue(BlendFactors.class, minInt);
		double startAngle = arc.startAngle;

		double angle = ValueConverter.signumDouble(arc.sweepAngle);

		for (int i = 0; i < minInt; i++)
		{
			// Each piece covers 45 degrees or whatever remains, so a 100-degree sweep gives 45, 45
			// and 10; the value stays in degrees until the next lines convert it.
			double sweepRad = ValueConverter.minDouble(chunk, ValueConverter.absDouble((arc.startAngle + arc.sweepAngle - startAngle))) * angle;

			double startRad = startAngle *  0.017453292519943295;
			double offsetRad = sweepRad * 0.017453292519943295;

			// The handles use these mapped angles, while the end points come from the raw radian
			// angles.
			double startEq = arc.mapAngle(startRad);
			double endEq = arc.mapAngle(offsetRad + startRad);

			double delta = endEq - startEq;

			// Handle length factor for a cubic spanning the mapped angle delta, scaled by rx and
			// ry below.
			double l = Math.sin(delta) * (Math.sqrt(4.0 + 3.0 * ValueConverter.pow(Math.tan(delta / 2.0), 2.0)) - 1.0) / 3.0;

			FloatPoint start = new FloatPoint();
			FloatPoint controlA = new FloatPoint();
			FloatPoint controlB = new FloatPoint();
			FloatPoint end = new FloatPoint();

			FloatPoint endPoint1 = arc.pointAt(startRad);
			FloatPoint endPoint1Dup = endPoint1.duplicate();
			start.setX(endPoint1Dup.getX());
			start.setY(endPoint1Dup.getY());

			FloatPoint endPoint2 = arc.pointAt(offsetRad + startRad);
			FloatPoint endPoint2Dup = endPoint2.duplicate();
			end.setX(endPoint2Dup.getX());
			end.setY(endPoint2Dup.getY());

			// The first handle comes from the start point, the mapped start angle and the scaled
			// length; the second uses the end point and the mapped end angle.
			double control1X = Calculations.subtractSinScaled(startEq, arc.getRadii().rx * l, start.getX());
			double control1Y = Calculations.cosScaleOffset(startEq, arc.getRadii().ry * l, start.getY());

			FloatPoint pt3 = new FloatPoint((float)control1X, (float)control1Y);
			controlA.setX(pt3.getX());
			controlA.setY(pt3.getY());

			double control2X = Calculations.sinScaleOffset(endEq, arc.getRadii().rx * l, end.getX());
			double control2Y = Calculations.subtractCosScaled(endEq, l * arc.getRadii().ry, end.getY());

			FloatPoint pt4 = new FloatPoint((float)control2X, (float)control2Y);
			SlidesCalculations.copyPosition(pt4, controlB);

			BlendFactors segment;
			segment = segments[i];
			start.copyTo(segment.start);
			controlA.copyTo(segment.control1);
			controlB.copyTo(segment.control2);
			end.copyTo(segment.end);
			// Advances by the signed piece size so the next piece starts where this one ended.
			startAngle += sweepRad;
		}

		for (int i = 0; i < segments.length; i++)
		    {
		        BlendFactors curve = segments[i];
		        CurveShape child = new CurveShape(curve.copy());
		        this.addChild(child);
		    }
	}

	/**
	 * Corners run top-left, top-right, bottom-right, bottom-left; the closed flag is left
	 * unchanged.
	 */
	public final void addRectangle(RectangleF r)
	{		
		PolyNode path = new PolyNode();
		path.points.add2(new FloatPoint(r.x, r.y));
		path.points.add2(new FloatPoint(r.getRight(), r.y));
		path.points.add2(new FloatPoint(r.getRight(), r.getBottom()));
		path.points.add2(new FloatPoint(r.x, r.getBottom()));
		this.addChild(path);
	}

	@Override
	public void acceptWithContext(ShapeVisitor visitor, Task context)
	{
		visitor.visitSpan(this);
		super.acceptWithContext(visitor, context);
		visitor.leaveSpan(this);
	}

	public final void addCurves(FloatPoint[] points)
	{
		// Needs at least 4 points; 7 points give curves 0–3 and 3–6, while an eighth point is
		// ignored.
		int num = points.length;
		int i = 0;
		// Consecutive curves share their end point.
		while (i < num - 3)
		{
			FloatPoint pt0 = points[i].duplicate();
			FloatPoint pt1 = points[i + 1].duplicate();
			FloatPoint pt2 = points[i + 2].duplicate();
			FloatPoint pt3 = points[i += 3].duplicate();
			CurveShape node = new CurveShape(pt0, pt1, pt2, pt3);
			this.addChild(node);
		}
	}

	public final void addPath(FloatPoint[] points)
	{
		PolyNode path = new PolyNode(points);
		this.addChild(path);
	}
}
