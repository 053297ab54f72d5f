package app.shape.preset;

/**
 * Both arcs use the same start and sweep values; only their start points differ, at radius from
 * the top and from the bottom.
 */
public class ArcShape3 extends PresetLayoutBase {

	public ArcShape3() {
	}

	@Override
	public Object get() {
		return this.copy();
	}

	@Override
	public int getShapeType() {
		return 8;
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj", 60_000d);
	}

	@Override
	public PathBuilder getPathData() {
		// adj is held to 50_000..99_000, and radius = adj·height/200_000. For example, height 100
		// with the default 60_000 gives 30.
		double adjust = Geometry.clamp(50_000.0, ((Geometry.AdjustValues) getAdjustHandle()).getValue("adj"), 99_000.0);
		double height = frame.size.height;
		double radius = adjust * height / 100_000.0 * 1.0 / 2.0;
		var path = new PathBuilder(frame.size.width, height, 0, false, true);
		path.beginPath();
		path.setEndPoint(0.0, 0.0 + radius - 0.0);
		path.arcTo(radius, frame.size.width / 2.0, 1.08E7, -2.1599999E7);
		path.beginPath();
		path.setEndPoint(0.0, height + 0.0 - radius);
		path.arcTo(radius, frame.size.width / 2.0, 1.08E7, -2.1599999E7);
		return path;
	}

	@Override
	public TextWarp copy() {
		var child = new ArcShape3();
		AdjustableHandle handle = child.getAdjustHandle();
		double value = ((Geometry.AdjustValues) getAdjustHandle()).getValue("adj");
		var values = (Geometry.AdjustValues) handle;
		values.removeValue("adj");
		values.values.set("adj", value);
		return child;
	}

}
