/*
 * Computes a closed outline of seventeen points from three adjust values. They are clamped in
 * sequence: adj2 comes first because the limits on adj1 and adj3 depend on it. Every offset scales
 * with the frame's longer side. x1 serves as both a horizontal and a vertical inset. The path's
 * bounds are the band from il to ir between y3 and y5.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class StarFrameShape extends PresetGeometry {
	public StarFrameShape(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj1", 25_000d);
		a.values.add("adj2", 25_000d);
		a.values.add("adj3", 25_000d);
	}

	@Override
	public GeometryPath getPaths() {
		double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj2"), 50_000.0);
		double maxAdj1 = a2 * 2.0 / 1.0;
		// Capping adj1 at 2 × adj2 makes dx3 ≤ dx2, so x2 ≤ x3 and x4 ≤ x5.
		double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj1"), maxAdj1);
		// This bound makes 2 × x1 + 2 × dx2 no larger than the longer side. When the width is the
		// longer side, this keeps x1 ≤ x2 and x5 ≤ x6.
		double a3 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj3"), (100_000.0 - maxAdj1) * 1.0 / 2.0);
		double x1 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a3 / 100_000.0;
		double dx2 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a2 / 100_000.0;
		double x2 = frame.size.width / 2.0 + 0.0 - dx2;
		double dx3 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a1 / 200_000.0;
		double x5 = frame.size.width / 2.0 + dx2 - 0.0;
		double x4 = frame.size.width / 2.0 + dx3 - 0.0;
		double x6 = frame.size.width + 0.0 - x1;
		double dy2 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a2 / 50_000.0;
		double y2 = frame.size.height + 0.0 - dy2;
		double y4 = frame.size.height + 0.0 - dx2;
		double x3 = frame.size.width / 2.0 + 0.0 - dx3;
		double y5 = y4 + dx3 - 0.0;
		// Example for a 200 × 200 frame with the defaults: x1 50, dx2 50, dx3 25, y3 125 and y5
		// 175, so il = 25 × 50 / 50 = 25 and ir = 175.
		double il = dx3 * x1 / dx2;
		double ir = frame.size.width + 0.0 - il;
		var path = new GeometryPath(frame);
		path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		path.lineTo(0.0, y4);
		path.moveTo(x1, y2);
		double y3 = y4 + 0.0 - dx3;
		path.moveTo(x1, y3);
		path.moveTo(x3, y3);
		path.moveTo(x3, x1);
		path.moveTo(x2, x1);
		path.moveTo(frame.size.width / 2.0, 0.0);
		path.moveTo(x5, x1);
		path.moveTo(x4, x1);
		path.moveTo(x4, y3);
		path.moveTo(x6, y3);
		path.moveTo(x6, y2);
		path.moveTo(frame.size.width, y4);
		path.moveTo(x6, frame.size.height);
		path.moveTo(x6, y5);
		path.moveTo(x1, y5);
		path.moveTo(x1, frame.size.height);
		path.close();
		var bounds = new BoundsRect(il, y3, ir, y5);
		path.bounds = bounds;
		return path;
	}
}
