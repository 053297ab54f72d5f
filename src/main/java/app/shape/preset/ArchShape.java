package app.shape.preset;

/**
 * Text warp built from two cubic curves, an upper one starting at the top left and a lower one
 * near the bottom, both bent by "adj".
 */
public class ArchShape extends PresetLayoutBase {

    public ArchShape() {
        super();
    }

    @Override
    public int getCount() {
        return 0x12;
    }

    @Override
    public Shape copy() {
        ArchShape inst = new ArchShape();
        AdjustValues value = ((AdjustValues) getAdjustValues());
        AdjustValues newValue = ((AdjustValues) inst.getAdjustValues());

        newValue.requireAdjust("adj");
        newValue.values.set("adj", value.getAdjust("adj"));

        return inst;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public PathBuilder getPathData() {
        // adj is clamped to 0..56338 and scaled by the height: at height 100 the default 45977
        // gives dy of about 45.98.
        double a = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), 56338D);
        double yRef = warpParams.size.height;
        double dy = ((a * yRef) / 100000D);
        double threeDy = dy * 3D;
        double xRef = warpParams.size.width;
        PathBuilder h = new PathBuilder(xRef, yRef, 0, false, true);

        h.beginPath();
        h.moveTo(0D, 0D);

        double x1;
        double x2;
        // Controls sit at one and two thirds of the width, at 3/4 and 5/4 of dy.
        h.cubicTo(
                new Point2D(x1 = (0D + (xRef / 3D)) - 0D, ((threeDy / 4D) + 0D) - 0D),
                new Point2D(x2 = (xRef + 0D - (xRef / 3D)), ((5D * dy / 4D) + 0D) - 0D),
                new Point2D(warpParams.size.width, (dy + 0D) - 0D)
        );

        h.beginPath();
        // The lower curve reuses x1 and x2 and starts 3/8 of dy above the bottom.
        double y1 = 0D + (yRef + 0D - (threeDy / 8D)) - 0D;
        h.moveTo(0D, y1);

        double y2 = 0D + ((1D * dy / 8D) + yRef - 0D) - 0D;
        h.cubicTo(
                new Point2D(x1, y2),
                new Point2D(x2, y2),
                new Point2D(warpParams.size.width, y1)
        );

        return h;
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adj = (AdjustValues) value;
        adj.values.add("adj", 45977D);
    }
}
