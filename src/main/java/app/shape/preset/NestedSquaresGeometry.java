/*
 * Builds three sub-paths on fixed grids (1 by 1, 8 by 8, then 1 by 1) instead of the frame size,
 * and reads no adjust values. Only the bounds depend on the frame.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class NestedSquaresGeometry extends PresetGeometry{

	public NestedSquaresGeometry(ShapeTransform frame) {
		super(frame);
	}
	@Override
	public GeometryPath getPaths() {

		GeometryPath path = new GeometryPath(this.frame);

		path.startSubPath(1D, 1D, 0, false, false);
		path.lineTo(0D, 0D);
		path.moveTo(1D, 0D);
		path.moveTo(1D, 1D);
		path.moveTo(0D, 1D);
		path.close();

		// Coordinates here are relative to the 8 by 8 grid, so 1 and 8 mark an eighth and the full
		// extent.
		path.startSubPath(8D, 8D, 5, false, true);
		path.lineTo(1D, 0D);
		path.moveTo(1D, 8D);
		path.lineTo(0D, 1D);
		path.moveTo(8D, 1D);

		path.startSubPath(1D, 1D, 5, false, true);
		path.lineTo(0D, 0D);
		path.moveTo(1D, 0D);
		path.moveTo(1D, 1D);
		path.moveTo(0D, 1D);
		path.close();

		// For a 160 by 80 frame, the bounds start at (20, 10) and pass the full width and height
		// as the far values.
		path.bounds = new BoundsRect(this.frame.size.width / 8D, this.frame.size.height / 8D, this.frame.size.width, this.frame.size.height);
		return path;
	}

	@Override
	public void initAdjustValues(Adjustable adjSettings) {

	}

}
