/*
 * Computes a closed outline from four adjust values and the frame size. Each value is clamped
 * against a limit derived from values clamped before it, so the order of these steps matters. The
 * outline is a full-width block from the top down to y2, joined to a narrower stem that widens at
 * y3 into a head ending in a point at the bottom centre. The returned path's bounds cover only the
 * block from the top down to y2.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ChamferedFrameShape extends PresetGeometry {
	public ChamferedFrameShape(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj1", 25_000d);
		a.values.add("adj2", 25_000d);
		a.values.add("adj3", 25_000d);
		a.values.add("adj4", 64_977d);
	}

	@Override
	public GeometryPath getPaths() {
		// Limiting adj2 to 50 000 × width / max(height, width) keeps dx2 at no more than half the
		// width, so x1 stays ≥ 0 and x4 stays ≤ width.
		double maxAdj2 = 50_000.0 * frame.size.width / ValueConverter.maxDouble(frame.size.height, frame.size.width);
		double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj2"), maxAdj2);
		// Capping adj1 at twice adj2 makes dx1 ≤ dx2, so the stem x2..x3 stays inside the head
		// x1..x4.
		double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj1"), a2 * 2.0 / 1.0);
		double maxAdj3 = frame.size.height * 100_000.0 / ValueConverter.maxDouble(frame.size.height, frame.size.width);
		double a3 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj3"), maxAdj3);
		// Example for width 200 and height 100: the longer side is 200, and a3 25 000 gives
		// maxAdj4 = 100 000 − 200 × 25 000 / 100 = 50 000, so the default 64 977 is cut to 50 000.
		// This bound keeps y2 ≤ y3.
		double maxAdj4 = 100_000.0 - ValueConverter.maxDouble(frame.size.height, frame.size.width) * a3 / frame.size.height;
		double a4 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj4"), maxAdj4);
		double dx2 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a2 / 100_000.0;
		double dx1 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a1 / 200_000.0;
		double x1 = frame.size.width / 2.0 + 0.0 - dx2;
		double x2 = frame.size.width / 2.0 + 0.0 - dx1;
		double x3 = frame.size.width / 2.0 + dx1 - 0.0;
		double x4 = frame.size.width / 2.0 + dx2 - 0.0;
		double dy3 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * a3 / 100_000.0;
		double y3 = frame.size.height + 0.0 - dy3;
		double y2 = frame.size.height * a4 / 100_000.0;
		var path = new GeometryPath(frame);
		path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(frame.size.width, 0.0);
		path.moveTo(frame.size.width, y2);
		path.moveTo(x3, y2);
		path.moveTo(x3, y3);
		path.moveTo(x4, y3);
		path.moveTo(frame.size.width / 2.0, frame.size.height);
		path.moveTo(x1, y3);
		path.moveTo(x2, y3);
		path.moveTo(x2, y2);
		path.moveTo(0.0, y2);
		path.close();
		var bounds = new BoundsRect(0.0, 0.0, frame.size.width, y2);
		path.bounds = bounds;
		return path;
	}
	

}
