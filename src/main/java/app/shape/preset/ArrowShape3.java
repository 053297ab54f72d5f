/*
 * Builds two open strokes sized from the warp frame: a line across the top, then a V from the left
 * edge at height y down to the bottom centre and back up to the right edge at the same height.
 * copy makes a new instance carrying the current adj.
 */
package app.shape.preset;

public class ArrowShape3 extends PresetLayoutBase {
	@Override
	public PathBuilder getPathData() {
		// adj is held within 0..100000, so y stays within 0..height. For height 80 and the
		// default 50000, this gives 40.
		double a = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000);

		double y = a * warpParams.size.height / 100000;

		PathBuilder path2 = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);

		path2.beginPath();

		path2.setEndPoint(0, 0);

		path2.lineTo(warpParams.size.width, 0);

		// A second beginPath keeps the V apart from the top line.
		path2.beginPath();

		path2.setEndPoint(0, y);

		path2.lineTo(warpParams.size.width / 2, warpParams.size.height);

		path2.lineTo(warpParams.size.width, y);

		return path2;

	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		((Geometry.AdjustValues) adj).values.addItem("adj", 50000.0);
	}

	@Override
	public Shape copy() {
		ArrowShape3 arrow3 = new ArrowShape3();

		Geometry.AdjustValues curValues = (Geometry.AdjustValues) arrow3.getAdjustValues();

		Geometry.AdjustValues sourceValues = (Geometry.AdjustValues) getAdjustValues();

		double adjust = sourceValues.getAdjust("adj");

		curValues.requireAdjust("adj");
		curValues.values.set("adj", adjust);

		return arrow3;
	}

	@Override
	public Object get() {
		// Returns a new copy, never this instance.
		return copy();
	}

	@Override
	public int getCount() {
		return 4;
	}
}
