/*
 * Outlines a rectangle whose top edge stops one radius short of the right side, where an arc
 * follows. The radius is the clamped adj times the frame's longer side. The path's bounds pull the
 * right edge inward by a fraction of that radius.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ShadowedTabShape extends PresetGeometry {
	public ShadowedTabShape(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj", 16_667d);
	}

	@Override
	public GeometryPath getPaths() {
		double adjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getValue("adj"), 50_000.0);
		// Example: width 300, height 100 and adj 16 667 give a radius of 300 × 16 667 / 100 000 ≈
		// 50, and a bounds right edge of 300 − 0.29289 × 50 ≈ 285.4.
		double radius = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adjust / 100_000.0;
		double width = frame.size.width;
		var path = new GeometryPath(frame);
		path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(width + 0.0 - radius, 0.0);
		path.arcTo(radius, radius, 1.62E7, 5.4E6);
		path.moveTo(frame.size.width, frame.size.height);
		path.moveTo(0.0, frame.size.height);
		path.close();
		var bounds = new BoundsRect(0.0, 0.0, width + 0.0 - 29_289.0 * radius / 100_000.0, frame.size.height);
		path.bounds = bounds;
		return path;
	}

}
