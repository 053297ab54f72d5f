package app.shape.preset;

public class ChevronShape extends AdjustableShape {

    @Override
    public Shape copy() {
        var copy = new ChevronShape();
        var copyValues = copy.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).get("adj");
        Geometry.AdjustValues target = (Geometry.AdjustValues) copyValues;
        target.declare("adj");
        target.values.put("adj", adj);
        return copy;
    }

    @Override
    public GeometryPath getPathData() {

        // An adj below 28570 is raised to it. The default 44444 is inside the range.
        double adjVal = Geometry.clamp(28570, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 100000);
        // Height 900 with the default gives a yVal of about 400 (399.996).
        double yVal = adjVal * context.size.height / 100000;
        var path = new GeometryPath(context.size.width, context.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0, 0);
        // The right end of the first line sits a quarter of the remaining height down: 125 in that
        // example.
        path.lineTo(context.size.width, (context.size.height + 0 - yVal) * 1 / 4 + 0 - 0);
        path.beginPath();
        path.setEndPoint(0, 0 + yVal - 0);
        path.lineTo(context.size.width, context.size.height);

        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.putDefault("adj", 44444);
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() {
        return 40;
    }
}
