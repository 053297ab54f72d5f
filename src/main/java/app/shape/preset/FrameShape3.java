/*
 * Builds a frame from two closed point sequences: an outer one around the full box and an inner
 * one inset by x1 on every side. The bounds are set to the inner opening.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FrameShape3 extends PresetGeometry {

    public FrameShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj1", 12500D);
    }

    @Override
    public GeometryPath getPaths() {
        // adj1 is clamped to 0..50000, so the frame width x1 is at most half of
        // min(height, width); at 200 x 200 the default 12500 gives 25.
        double a1 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000D);
        double ss = ValueConverter.minDouble(context.size.height, context.size.width);
        double x1 = ((ss * a1) / 100000D);
        // dx and y4 are the inner right and bottom edges. At 200 x 200 with x1 of 25, both are
        // 175, so the bounds run from 25 to 175 on each axis.
        double dx = context.size.width + 0D - x1;
        double y4 = ((context.size.height + 0D) - x1);
        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, 0D);
        path.moveTo((context.size.width), 0D);
        path.moveTo((context.size.width), (context.size.height));
        path.moveTo(0D, (context.size.height));

        path.close();

        // The inner sequence starts at (x1, x1) and goes down the left side first.
        path.lineTo(x1, x1);
        path.moveTo(x1, y4);
        path.moveTo(dx, y4);
        path.moveTo(dx, x1);
        path.close();

        path.bounds = new BoundsRect(x1, x1, dx, y4);
        return path;
    }
}
