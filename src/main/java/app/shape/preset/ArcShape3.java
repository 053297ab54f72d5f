/*
 * Builds a warp outline of two arcs from one adjustable value, adj, which initAdjustValues stores
 * and getPathData reads back through getAdjustValues. Both arcs use the same radius, derived from
 * adj and the warp height. get and copy each return a new instance that holds this instance's adj.
 */
package app.shape.preset;

public class ArcShape3 extends PresetLayoutBase {

	public ArcShape3() {
	}

	@Override
	public Object get() {
		return this.copy();
	}

	@Override
	public int getCount() {
		return 8;
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		// The default is 60 000, and getPathData divides adj by 100 000, so adj acts as a fraction
		// of the height.
		a.values.add("adj", 60_000d);
	}

	@Override
	public PathBuilder getPathData() {
		double adjust = Geometry.clamp(50_000.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj"), 99_000.0);
		double height = warpParams.size.height;
		// Example: with adj 60 000 and height 200, the radius is 60 000 × 200 / 100 000 / 2 = 60,
		// so the arcs start at y 60 and y 140.
		double radius = adjust * height / 100_000.0 * 1.0 / 2.0;
		var path = new PathBuilder(warpParams.size.width, height, 0, false, true);
		path.beginPath();
		path.setEndPoint(0.0, 0.0 + radius - 0.0);
		path.arcTo(radius, warpParams.size.width / 2.0, 1.08E7, -2.1599999E7);
		path.beginPath();
		path.setEndPoint(0.0, height + 0.0 - radius);
		path.arcTo(radius, warpParams.size.width / 2.0, 1.08E7, -2.1599999E7);
		return path;
	}

	@Override
	public Shape copy() {
		var child = new ArcShape3();
		ContextState handle = child.getAdjustValues();
		double value = ((Geometry.AdjustValues) getAdjustValues()).getValue("adj");
		var values = (Geometry.AdjustValues) handle;
		values.requireAdjust("adj");
		values.values.set("adj", value);
		return child;
	}

}
