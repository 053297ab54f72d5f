package app.shape.preset;

import app.wmf.math.ValueConverter;


/**
 * Builds a ring from two closed loops over the box of context.size. The outer loop chains four
 * arcs with radii of half the height and half the width. The inner loop uses radii outerT and
 * outerL, which shrink as normDim grows, and negative sweeps. normDim comes from adj, clamped to
 * 0..50000 and scaled by the larger side. The bounds are a rectangle centred in the box.
 */
public class DonutShape extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        double adjVal = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 50000);
        // With a 200x100 box and adj 25000, normDim is 200*25000/100000 = 50, so outerT is 50 - 50
        // = 0 and outerL is 100 - 50 = 50.
        double normDim = ValueConverter.maxDouble(context.size.height, context.size.width) * adjVal / 100000;

        double outerT = context.size.height / 2 + 0 - normDim;
        double outerL = context.size.width / 2 + 0 - normDim;
        // The bounds' half-width and half-height come from Geometry.scaledCos of half the width
        // and Geometry.scaledSin of half the height, both at the same angle argument.
        double xReflL = Geometry.scaledCos(context.size.width / 2, 2700000);
        double xReflR = Geometry.scaledSin(context.size.height / 2, 2700000);
        double refX1 = context.size.width / 2 + 0 - xReflL;
        double refX2 = context.size.width / 2 + xReflL - 0;
        double refY1 = context.size.height / 2 + 0 - xReflR;
        double refY2 = context.size.height / 2 + xReflR - 0;
        var path = new GeometryPath(context);

        path.startSubPath(context.size.width, context.size.height, 0, false, true);
        // The outer loop starts at mid-height on the left edge, and each arc starts at the angle
        // where the previous one ended.
        path.lineTo(0, context.size.height / 2);
        path.arcTo(context.size.height / 2, context.size.width / 2, 10800000, 5400000);
        path.arcTo(context.size.height / 2, context.size.width / 2, 16200000, 5400000);
        path.arcTo(context.size.height / 2, context.size.width / 2, 0, 5400000);
        path.arcTo(context.size.height / 2, context.size.width / 2, 5400000, 5400000);
        path.close();
        // The inner loop begins normDim in from the left edge, and its start angles step down
        // 10800000, 5400000, 0, 16200000, so it runs the opposite way from the outer loop.
        path.lineTo(normDim, context.size.height / 2);
        path.arcTo(outerT, outerL, 10800000, -5400000);
        path.arcTo(outerT, outerL, 5400000, -5400000);
        path.arcTo(outerT, outerL, 0, -5400000);
        path.arcTo(outerT, outerL, 16200000, -5400000);
        path.close();
        path.bounds = new BoundsRect(refX1, refY1, refX2, refY2);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.add("adj", 25000.0);
    }

    public DonutShape(ShapeTransform context) {
        super(context);
    }
}
