/*
 * Draws on a fixed 6 by 6 grid with two arcs of radii 3 and 1 and equal sweeps of 10800000, and
 * registers no adjust values. The frame affects only the bounds.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class PlaqueGeometry extends PresetGeometry{

	public PlaqueGeometry(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public GeometryPath getPaths() {
		ShapeTransform frame = this.frame;
		double adjW1 = frame.size.width * 5D / 6D;

		GeometryPath path = new GeometryPath(frame);
		path.startSubPath(6D, 6D, 0, false, true);
		path.lineTo(1D, 0D);
		path.moveTo(5D, 0D);

		path.arcTo(3D, 1D, 16200000D, 10800000D);

		path.moveTo(1D, 6D);

		path.arcTo(3D, 1D, 5400000D, 10800000D);
		path.close();

		// For a width of 120, the bounds span x from 20 to 100 over the full height.
		path.bounds = new BoundsRect(this.frame.size.width / 6D, 0D, adjW1, this.frame.size.height);
		return path;
	}

	@Override
	public void initAdjustValues(Adjustable adjSettings) {
	}
}
