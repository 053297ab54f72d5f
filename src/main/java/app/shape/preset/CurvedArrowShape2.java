/*
 * Computes an arrow outline whose tip sits at the middle of the left edge. Four adjust values are
 * clamped against each other and against the size, then turned into head, shaft and block
 * positions. The points run from the tip through the head and along the shaft, around a
 * full-height block that ends at the right edge, and back through the shaft and head. The bounds
 * cover that block, from dy1 to the right edge.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CurvedArrowShape2 extends PresetGeometry {

    public CurvedArrowShape2(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        Double defaultValue = 25000D;
        adjustValues.values.add("adj1", defaultValue);
        adjustValues.values.add("adj2", defaultValue);
        adjustValues.values.add("adj3", defaultValue);
        adjustValues.values.add("adj4", 64977D);
    }

    @Override
    public GeometryPath getPaths() {
        // Whatever maxDouble returns cancels out here: at a2 = maxAdj2, headHalfHeight is exactly
        // half the height, so the head never leaves the box.
        double maxAdj2 = (50000D * context.size.height) / ValueConverter.maxDouble(context.size.height, context.size.width);
        double a2 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        // Capping adj1 at twice a2 keeps shaftHalfHeight at most headHalfHeight, because the shaft
        // divides by 200000 and the head by 100000.
        double a1 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), (a2 * 2D) / 1D);
        // maxAdj3 keeps headLength within the width.
        double maxAdj3 = (context.size.width * 100000D) / ValueConverter.maxDouble(context.size.height, context.size.width);
        double a3 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj3"), maxAdj3);
        // maxAdj4 keeps dy1 at or to the right of headLength, so the block never overlaps the
        // head. At 200 x 200 with the defaults it is 75000, so 64977 passes unchanged.
        double maxAdj4 = 100000D - ((ValueConverter.maxDouble(context.size.height, context.size.width) * a3) / context.size.width);
        double dy = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj4"), maxAdj4);
        // The shaft half-height is adj1 over 200000 of the longer side; the head values are adj2
        // and adj3 over 100000 of it.
        double headHalfHeight = ((ValueConverter.maxDouble(context.size.height, context.size.width) * a2) / 100000D);
        double shaftHalfHeight = ((ValueConverter.maxDouble(context.size.height, context.size.width) * a1) / 200000D);
        double headLength = ((ValueConverter.maxDouble(context.size.height, context.size.width) * a3) / 100000D);
        // dy1 is where the full-height block starts; at 200 x 200 with the defaults, headHalfHeight
        // is 50, shaftHalfHeight 25, headLength 50 and dy1 about 70.05.
        double dy1 = context.size.width + 0D - ((dy * context.size.width) / 100000D);
        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, (context.size.height / 2D));
        path.moveTo(headLength, ((context.size.height / 2D) + 0D) - headHalfHeight);
        path.moveTo(headLength, ((context.size.height / 2D) + 0D) - shaftHalfHeight);
        path.moveTo(dy1, ((context.size.height / 2D) + 0D) - shaftHalfHeight);
        path.moveTo(dy1, 0D);
        path.moveTo((context.size.width), 0D);
        path.moveTo((context.size.width), (context.size.height));
        path.moveTo(dy1, (context.size.height));
        path.moveTo(dy1, ((context.size.height / 2D) + shaftHalfHeight) - 0D);
        path.moveTo(headLength, ((context.size.height / 2D) + shaftHalfHeight) - 0D);
        path.moveTo(headLength, ((context.size.height / 2D) + headHalfHeight) - 0D);

        path.close();
        path.bounds = new BoundsRect(dy1, 0D, (context.size.width), (context.size.height));
        return path;
    }
}
