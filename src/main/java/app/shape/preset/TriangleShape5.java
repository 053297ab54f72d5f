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
		// The adjust values are not clamped, so values outside 0..100000 move points outside the
		// frame.
		double num181 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000;

		double num191 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000;

		// Midpoint between the adj1 and adj3 x positions.
		double num292 = (num181 + num191) / 2;

		double num302 = (0 + num181) / 2;

		double num312 = (context.size.width + num191) / 2;

		double num201 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000;

		double num212 = (0 + num201) / 2;

		// One quarter of the adj2 height.
		double num222 = (0 + (0 + num201) / 2) / 2;

		double num322 = (num191 + num292) / 2;

		double num332 = (num181 + num292) / 2;

		double num342 = (num212 + num201) / 2;

		// Halfway between the adj2 height and the bottom. num362 is halfway again toward the
		// bottom.
		double num352 = (context.size.height + num201) / 2;

		double num362 = (context.size.height + num352) / 2;

		double num372 = (num352 + num201) / 2;

		GeometryPath path4 = new GeometryPath(context);

		// Four cubic segments run from the top-left corner to the bottom-right corner, and the
		// path is never closed. For a 100x100 frame with defaults, they pass (50,25), (50,50) and
		// (50,75).
		path4.startSubPath(context.size.width, context.size.height, 5, false, true);

		path4.lineTo(0, 0);

		// Every coordinate of a segment is checked before its points are built, so a NaN throws
		// before that segment is appended.
		if (Double.isNaN(num302)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(0.0)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num181)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num222)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num181)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num212)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder1 = path4.getBuilder();
		Point2D control1a = new Point2D();
		control1a.xPos = num302;
		control1a.yPos = 0.0;
		Point2D control1b = new Point2D();
		control1b.xPos = num181;
		control1b.yPos = num222;
		Point2D end1 = new Point2D();
		end1.xPos = num181;
		end1.yPos = num212;
		// First segment ends at the adj1 x position, halfway down to the adj2 line.
		builder1.cubicTo(control1a, control1b, end1);

		if (Double.isNaN(num181)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num342)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num332)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num201)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num292)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num201)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder2 = path4.getBuilder();
		Point2D control2a = new Point2D();
		control2a.xPos = num181;
		control2a.yPos = num342;
		Point2D control2b = new Point2D();
		control2b.xPos = num332;
		control2b.yPos = num201;
		Point2D end2 = new Point2D();
		end2.xPos = num292;
		end2.yPos = num201;
		// Second segment ends on the adj2 line, midway between the two x positions.
		builder2.cubicTo(control2a, control2b, end2);

		if (Double.isNaN(num322)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num201)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num191)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num372)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(num191)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num352)) {
			throw new ArgumentOutOfRangeException("y");
		}
		PathBuilder builder3 = path4.getBuilder();
		Point2D control3a = new Point2D();
		control3a.xPos = num322;
		control3a.yPos = num201;
		Point2D control3b = new Point2D();
		control3b.xPos = num191;
		control3b.yPos = num372;
		Point2D end3 = new Point2D();
		end3.xPos = num191;
		end3.yPos = num352;
		// Third segment ends at the adj3 x position, halfway from the adj2 line to the bottom.
		builder3.cubicTo(control3a, control3b, end3);

		if (Double.isNaN(num191)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num362)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double bottomY = context.size.height;
		if (Double.isNaN(num312)) {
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
		PathBuilder builder4 = path4.getBuilder();
		Point2D control4a = new Point2D();
		control4a.xPos = num191;
		control4a.yPos = num362;
		Point2D control4b = new Point2D();
		control4b.xPos = num312;
		control4b.yPos = bottomY;
		Point2D end4 = new Point2D();
		end4.xPos = endX;
		end4.yPos = endY;
		// Last segment ends at the bottom-right corner.
		builder4.cubicTo(control4a, control4b, end4);

		// Bounds cover the whole frame, even when unclamped adjust values push points outside it.
		path4.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path4;

	}

	public TriangleShape5(ShapeTransform ctx) {
		super(ctx);
	}
}
