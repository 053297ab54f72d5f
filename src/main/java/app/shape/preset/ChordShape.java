/*
 * Builds a warp outline from two strokes: an upper quadratic curve across the full width, whose
 * depth follows the clamped adj, and a straight bottom line. get and copy return a new instance
 * that carries this instance's adj.
 */
package app.shape.preset;

public class ChordShape extends PresetLayoutBase {

	public ChordShape() {
	}

	@Override
	public Object get() {
		return this.copy();
	}

	@Override
	public int getCount() {
		return 30;
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj", 50_000d);
	}

	@Override
	public PathBuilder getPathData() {
		double adjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj"), 93_750.0);
		double dy = adjust * warpParams.size.height / 100_000.0;
		var path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
		path.beginPath();
		path.setEndPoint(0.0, 0.0);
		// The control point sits at 2 × dy. Both endpoints lie at y 0, and a quadratic's midpoint
		// lies halfway between them and the control point, so the middle of the curve reaches y =
		// dy. Example: height 100 and adj 50 000 give dy 50 and a control point at y 100.
		path.quadTo(new Point2D(warpParams.size.width / 2.0, 0.0 + dy - 0.0 + dy - 0.0), new Point2D(warpParams.size.width, 0.0));
		path.beginPath();
		path.setEndPoint(0.0, warpParams.size.height);
		path.lineTo(warpParams.size.width, warpParams.size.height);
		return path;
	}

	@Override
	public Shape copy() {
		var child = new ChordShape();
		ContextState handle = child.getAdjustValues();
		double value = ((Geometry.AdjustValues) getAdjustValues()).getValue("adj");
		var values = (Geometry.AdjustValues) handle;
		values.requireAdjust("adj");
		values.values.set("adj", value);
		return child;
	}

}
