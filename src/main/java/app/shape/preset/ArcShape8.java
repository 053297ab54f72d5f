/*
 * Builds the outline of a preset shape from the frame size in context and two adjust values.
 * initAdjustValues seeds the adj1 and adj2 defaults; getPaths clamps them and derives guide points
 * B through F plus two curve control points from the width, height and longer side. It then
 * appends lines, two quadratic curves and moves to one GeometryPath, which every pathN local
 * refers to, and closes it.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ArcShape8 extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		Geometry.AdjustValues adjValues = (Geometry.AdjustValues) adj;
		adjValues.values.addItem("adj1", 25000.0);
		adjValues.values.addItem("adj2", 16667.0);
	}

	@Override
	public GeometryPath getPaths() {
		// adj1 is held within 1..75000, so ad1 is at most three quarters of the height.
		double a1 = Geometry.clamp(1, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 75000);

		// The upper limit for adj2 is 70000 scaled by width over the longer side: 70000 for a
		// 200x100 frame, 35000 for 100x200.
		double maxAdj2 = 70000 * context.size.width / ValueConverter.maxDouble(context.size.height, context.size.width);

		double a2 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);

		// Scales with height only, while ad2 scales with the longer side.
		double ad1 = a1 * context.size.height / 100000;

		double ad2 = a2 * ValueConverter.maxDouble(context.size.height, context.size.width) / 100000;

		// B sits ad2 in from the right edge, and the clamp above keeps ad2 at most 0.7 of the
		// width. With the default adj2 on a 200x100 frame, ad2 = 16667 * 200 / 100000 = 33.334 and
		// xB = 166.666.
		double xB = 0 + (context.size.width - ad2);

		double yB = 0;
		// 25 for a 200x100 frame.
		yB += ValueConverter.maxDouble(context.size.height, context.size.width) / 8;

		double offsetX = 0;
		offsetX += 0;

		double ssd8 = ValueConverter.maxDouble(context.size.height, context.size.width) / 8;
		double alfa = 385714.28571428574;
		// Offset from the tangent of alfa scaled by one eighth of the longer side.
		double dx0 = Geometry.scaledTan(ssd8, alfa);

		double xC = xB + (offsetX - dx0);

		double dx1 = ad1;
		dx1 = Geometry.scaledTan(dx1, alfa);

		// F is ad1 below B and dx1 right of it; with the default adj1 on 200x100, ad1 = 25, yF =
		// 50 and so yE = 75.
		double yF = 0 + (yB + ad1);

		double xF = 0 + (xB + dx1);

		double yE = 0 + (ValueConverter.maxDouble(context.size.height, context.size.width) / 8 + yF);

		double xE = 0 + (dx0 + xF);

		// Half of yE less a twentieth of the height: 37.5 - 5 = 32.5 in the same example.
		double yD = 0 + yE * 1 / 2 - context.size.height * 1 / 20;

		double yP1 = context.size.height / 6 + context.size.height / 6 * 1 / 1 - 0;

		double xP1 = context.size.width / 6;

		double yP2 = context.size.height / 6 * 1 / 2 + yF - 0;

		double xP2 = context.size.width / 4;

		GeometryPath path8 = new GeometryPath(context);

		GeometryPath path9 = path8;

		path9.startSubPath(context.size.width, context.size.height, 0, false, true);

		path9.lineTo(0, context.size.height);

		// Each coordinate given to a curve is checked first, and a NaN throws
		// ArgumentOutOfRangeException naming the axis before the builder is used.
		if (Double.isNaN(xP1)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(yP1)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(xB)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(yB)) {
			throw new ArgumentOutOfRangeException("y");
		}

		GeometryPath path10 = path8;

		PathBuilder builder1 = path10.getBuilder();
		Point2D control1 = new Point2D();
		control1.xPos = xP1;
		control1.yPos = yP1;
		Point2D end1 = new Point2D();
		end1.xPos = xB;
		end1.yPos = yB;
		builder1.quadTo(control1, end1);

		GeometryPath path11 = path8;

		path11.moveTo(xC, 0);

		GeometryPath path12 = path8;

		path12.moveTo(context.size.width, yD);

		GeometryPath path13 = path8;

		path13.moveTo(xE, yE);

		GeometryPath path14 = path8;

		path14.moveTo(xF, yF);

		if (Double.isNaN(xP2)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(yP2)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double bottomY = context.size.height;
		if (Double.isNaN(0.0)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(bottomY)) {
			throw new ArgumentOutOfRangeException("y");
		}

		GeometryPath path15 = path8;

		PathBuilder builder2 = path15.getBuilder();
		Point2D control2 = new Point2D();
		control2.xPos = xP2;
		control2.yPos = yP2;
		Point2D end2 = new Point2D();
		end2.xPos = 0.0;
		end2.yPos = bottomY;
		builder2.quadTo(control2, end2);

		GeometryPath path16 = path8;

		path16.close();

		// Bounds are the whole frame, whatever the guide values.
		path8.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path8;

	}

	public ArcShape8(ShapeTransform ctx) {
		super(ctx);
	}
}
