package app.shape.preset;

public class ChordShape extends PresetLayoutBase {

	public ChordShape() {
	}

	@Override
	public Object get() {
		return this.copy();
	}

	@Override
	public int getShapeType() {
		return 30;
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj", 50_000d);
	}

	@Override
	public PathBuilder getPathData() {
		// adj is held to 0..93_750, and dy = adj·height/100_000.
		double adjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustHandle()).getValue("adj"), 93_750.0);
		double dy = adjust * frame.size.height / 100_000.0;
		var path = new PathBuilder(frame.size.width, frame.size.height, 0, false, true);
		path.beginPath();
		path.setEndPoint(0.0, 0.0);
		// The control point sits at 2·dy, so the curve reaches y = dy at mid-width. For example,
		// height 100 with the default 50_000 gives control 100 and curve 50.
		path.quadTo(new Point2D(frame.size.width / 2.0, 0.0 + dy - 0.0 + dy - 0.0), new Point2D(frame.size.width, 0.0));
		// The second subpath is a straight line along the bottom.
		path.beginPath();
		path.setEndPoint(0.0, frame.size.height);
		path.lineTo(frame.size.width, frame.size.height);
		return path;
	}

	@Override
	public TextWarp copy() {
		var child = new ChordShape();
		AdjustableHandle handle = child.getAdjustHandle();
		double value = ((Geometry.AdjustValues) getAdjustHandle()).getValue("adj");
		var values = (Geometry.AdjustValues) handle;
		values.removeValue("adj");
		values.values.set("adj", value);
		return child;
	}

}
