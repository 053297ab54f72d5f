/*
 * Builds a closed outline of four arcs whose radii are the frame's half-height and half-width,
 * with no adjust values. Its bounds form an inner rectangle centred in the frame, with half-sizes
 * taken from scaledCos and scaledSin of the half-sizes.
 */
package app.shape.preset;

public class RingSegmentShape extends PresetGeometry {
	
	public RingSegmentShape(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
	}

	@Override
	public GeometryPath getPaths() {
		double dx = Geometry.scaledCos(frame.size.width / 2.0, 2.7E6);
		double dy = Geometry.scaledSin(frame.size.height / 2.0, 2.7E6);
		double left = frame.size.width / 2.0 + 0.0 - dx;
		double right = frame.size.width / 2.0 + dx - 0.0;
		double top = frame.size.height / 2.0 + 0.0 - dy;
		double bottom = frame.size.height / 2.0 + dy - 0.0;
		var path = new GeometryPath(frame);
		path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		path.lineTo(0.0, frame.size.height / 2.0);
		// The arc starts advance by the shared sweep of 5.4E6 (1.08E7, then 1.62E7), drop to 0
		// where the next step would reach 2.16E7, and then move to 5.4E6. The four sweeps total
		// 2.16E7.
		path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 1.08E7, 5.4E6);
		path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 1.62E7, 5.4E6);
		path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 0.0, 5.4E6);
		path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 5.4E6, 5.4E6);
		path.close();
		var bounds = new BoundsRect(left, top, right, bottom);
		path.bounds = bounds;
		return path;
	}
}
