/*
 * Draws one open stroke of four cubic Bézier segments, starting with a line to (0,0), then through
 * (x1,y1), (x2,y2) and (x3,y3) to the bottom-right corner. adj1 and adj3 set x as ratios of the
 * width and adj2 sets y as a ratio of the height, with 100000 as full size and no clamping. The
 * other guides are midpoints between these points and the frame edges. Used as control points,
 * they make each segment leave and arrive either level or upright. Every coordinate is checked for
 * NaN before its cubicTo.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class TriangleShape5 extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		Geometry.AdjustValues adjValues = (Geometry.AdjustValues) adj;
		SortedDictionary<String, Double> adjMap = adjValues.values;
		Double defaultValue = 50000.0;
		adjMap.addItem("adj1", defaultValue);
		adjValues.values.addItem("adj2", defaultValue);
		adjValues.values.addItem("adj3", defaultValue);
	}

	@Override
	public GeometryPath getPaths() {
		double x1 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000;

		double x3 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000;

		// For a 200x100 frame with adj1 20000, adj2 40000 and adj3 80000: x1 = 40, x3 = 160, x2 =
		// 100, x6 = 20 and x4 = 180.
		double x2 = (x1 + x3) / 2;

		double x6 = (0 + x1) / 2;

		double x4 = (context.size.width + x3) / 2;

		double y2 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000;

		double y1 = (0 + y2) / 2;

		// y4 is a quarter of y2: y2 = 40 gives y1 = 20 and y4 = 10.
		double y4 = (0 + (0 + y2) / 2) / 2;

		double x5 = (x3 + x2) / 2;

		double x7 = (x1 + x2) / 2;

		double y6 = (y1 + y2) / 2;

		// Halfway between the adj2 height and the bottom. y5 is halfway again toward the
		// bottom.
		double y3 = (context.size.height + y2) / 2;

		double y5 = (context.size.height + y3) / 2;

		// In the same example y6 = 30, y3 = 70, y5 = 85 and y7 = 55.
		double y7 = (y3 + y2) / 2;

		GeometryPath path = new GeometryPath(context);

		path.startSubPath(context.size.width, context.size.height, 5, false, true);

		path.lineTo(0, 0);

		// A NaN coordinate throws ArgumentOutOfRangeException naming the axis, before the segment
		// is added.
		if (Double.isNaN(x6)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(0.0)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x1)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y4)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x1)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y1)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder1 = path.getBuilder();
		Point2D control1a = new Point2D();
		control1a.xPos = x6;
		control1a.yPos = 0.0;
		Point2D control1b = new Point2D();
		control1b.xPos = x1;
		control1b.yPos = y4;
		Point2D end1 = new Point2D();
		end1.xPos = x1;
		end1.yPos = y1;
		// The first segment leaves (0,0) level, with its control at (x6,0), and arrives at (x1,y1)
		// upright, with its control at (x1,y4).
		builder1.cubicTo(control1a, control1b, end1);

		if (Double.isNaN(x1)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y6)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x7)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y2)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x2)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y2)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder2 = path.getBuilder();
		Point2D control2a = new Point2D();
		control2a.xPos = x1;
		control2a.yPos = y6;
		Point2D control2b = new Point2D();
		control2b.xPos = x7;
		control2b.yPos = y2;
		Point2D end2 = new Point2D();
		end2.xPos = x2;
		end2.yPos = y2;
		// The second leaves (x1,y1) upright and arrives at (x2,y2) level, since control2a shares
		// x1 and control2b shares y2.
		builder2.cubicTo(control2a, control2b, end2);

		if (Double.isNaN(x5)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y2)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x3)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y7)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(x3)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y3)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder3 = path.getBuilder();
		Point2D control3a = new Point2D();
		control3a.xPos = x5;
		control3a.yPos = y2;
		Point2D control3b = new Point2D();
		control3b.xPos = x3;
		control3b.yPos = y7;
		Point2D end3 = new Point2D();
		end3.xPos = x3;
		end3.yPos = y3;
		// The third leaves (x2,y2) level and arrives at (x3,y3) upright.
		builder3.cubicTo(control3a, control3b, end3);

		if (Double.isNaN(x3)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(y5)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double bottomY = context.size.height;
		if (Double.isNaN(x4)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(bottomY)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double endX = context.size.width;
		double endY = context.size.height;
		if (Double.isNaN(endX)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(endY)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder4 = path.getBuilder();
		Point2D control4a = new Point2D();
		control4a.xPos = x3;
		control4a.yPos = y5;
		Point2D control4b = new Point2D();
		control4b.xPos = x4;
		control4b.yPos = bottomY;
		Point2D end4 = new Point2D();
		end4.xPos = endX;
		end4.yPos = endY;
		// The last leaves (x3,y3) upright and meets the bottom edge level at the corner; no close
		// follows, so the stroke stays open.
		builder4.cubicTo(control4a, control4b, end4);

		// Bounds are the whole frame, even though unclamped values can move points outside it.
		path.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path;

	}

	public TriangleShape5(ShapeTransform ctx) {
		super(ctx);
	}
}
