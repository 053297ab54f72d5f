package app.shape.preset;

public class TriangleShape2 extends AdjustableShape {
    @Override
    public Shape copy() {
        var copy = new TriangleShape2();
        var copyValues = copy.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).get("adj");
        Geometry.AdjustValues target = (Geometry.AdjustValues) copyValues;
        // The key is declared on the new instance before its value is put, so the copy carries
        // this shape's current adj.
        target.declare("adj");
        target.values.put("adj", adj);
        return copy;
    }

    @Override
    public GeometryPath getPathData() {
        double adjVal = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 50000);
        // The clamp caps yVal at half the height. Height 200 with the default 40000 gives 80.
        double yVal = context.size.height * adjVal / 100000 + 0 - 0;
        var path = new GeometryPath(context.size.width, context.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0, yVal);
        // The curve ends at the height it starts, with its control point midway on the top edge.
        path.quadTo(new Point3(context.size.width / 2, 0), new Point3(context.size.width, yVal));
        path.beginPath();
        path.setEndPoint(0, context.size.height);
        path.lineTo(context.size.width, context.size.height);

        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.putDefault("adj", 40000);
    }

    /**
     * Returns a new copy on each call.
     */
    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() {
        return 29;
    }
}
