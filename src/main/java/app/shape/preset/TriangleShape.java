package app.shape.preset;

public class TriangleShape extends PresetLayoutBase {
    public TriangleShape() {
    }

    @Override
    public Object get() {
        return this.copy();
    }

    @Override
    public int getShapeType() {
        return 37;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adj) {
        ((Geometry.AdjustValues) adj).values.add("adj", 55_555d);
    }

    @Override
    public PathBuilder getPathData() {
        // adj is held to 0..71_431, and dy = adj·height/100_000. For example, height 100 with the
        // default 55_555 gives 55.555.
        double adjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustHandle()).getValue("adj"), 71_431.0);
        double dy = adjust * this.frame.size.height / 100_000.0;
        var path = new PathBuilder(this.frame.size.width, this.frame.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0, 0.0 + dy - 0.0);
        path.lineTo(this.frame.size.width, 0.0);
        // This edge runs parallel to the first, rising by dy from (0, height) to (width, height −
        // dy).
        path.beginPath();
        path.setEndPoint(0.0, this.frame.size.height);
        path.lineTo(this.frame.size.width, this.frame.size.height + 0.0 - dy);
        return path;
    }

    @Override
    public TextWarp copy() {
        TriangleShape child = new TriangleShape();
        AdjustableHandle handle = child.getAdjustHandle();
        double value = ((Geometry.AdjustValues) this.getAdjustHandle()).getValue("adj");
        var values = (Geometry.AdjustValues) handle;
        // Overwrites the child's adj with this one's, so the copy keeps the current setting.
        values.removeValue("adj");
        values.values.set("adj", value);
        return child;
    }
}
