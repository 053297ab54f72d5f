/*
 * Builds a rounded outline whose corner arcs all share one radius, taken from adj and the larger
 * side of the frame. getPaths traces the same sequence of points and quarter arcs twice. The first
 * pass is a closed sub-path. The second uses different startSubPath arguments, has a lineTo where
 * the first has a moveTo, and ends without close. A text box inset from the arcs is then attached.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

public class DonutShape3 extends PresetGeometry {
    public DonutShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj", 8333.0);
    }

    @Override
    public GeometryPath getPaths() {
        AdjustValues av = (AdjustValues) getAdjustValues();
        // adj is clamped to 0..25000, so radius is at most a quarter of the larger side and
        // diameter at most half of it.
        double adj = Geometry.clamp(0.0, av.getAdjust("adj"), 25000.0);

        // Example: a 200x100 frame with the default 8333 gives radius ≈ 16.67 and diameter ≈
        // 33.33, since diameter divides by 50000 instead of 100000.
        double radius = ValueConverter.maxDouble(context.size.height, context.size.width) * adj / 100000.0;
        double diameter = ValueConverter.maxDouble(context.size.height, context.size.width) * adj / 50000.0;
        ShapeTransform ctx = context;
        Extent size = ctx.size;
        double width = size.width;
        // xTop, xRight and yBottom pull the far-edge points in by diameter or radius so the arcs
        // meet the edges, while yUpper and yLower sit one radius above and below the vertical
        // centre.
        double xTop = width + 0.0 - diameter;
        double height = size.height;
        double xRight = width + 0.0 - radius;
        double yUpper = height / 2.0 + 0.0 - radius;
        double yLower = height / 2.0 + radius - 0.0;
        double yBottom = height + 0.0 - radius;
        // inset is a fixed fraction of radius; with radius 16.67, inset ≈ 4.88 and textLeft ≈
        // 21.55, and the box mirrors textLeft on the right but keeps only inset at the bottom.
        double inset = 29289.0 * radius / 100000.0;
        double textLeft = radius + inset - 0.0;
        double textRight = width + 0.0 - textLeft;
        double textBottom = height + 0.0 - inset;

        GeometryPath path = new GeometryPath(ctx);
        // Outline
        path.startSubPath(context.size.width, context.size.height, 0, false, false);
        path.lineTo(diameter, context.size.height);
        // Each arcTo sweeps 5.4E06 from the given start angle, and the negative sweeps turn the
        // opposite way.
        path.arcTo(radius, radius, 5.4E06, 5.4E06);
        path.moveTo(radius, yLower);
        path.arcTo(radius, radius, 0.0, -5.4E06);
        path.arcTo(radius, radius, 5.4E06, -5.4E06);
        path.moveTo(radius, radius);
        path.arcTo(radius, radius, 1.08E07, 5.4E06);
        path.moveTo(xTop, 0.0);
        path.arcTo(radius, radius, 1.62E07, 5.4E06);
        path.moveTo(xRight, yUpper);
        path.arcTo(radius, radius, 1.08E07, -5.4E06);
        path.arcTo(radius, radius, 1.62E07, -5.4E06);
        path.moveTo(xRight, yBottom);
        path.arcTo(radius, radius, 0.0, 5.4E06);
        path.close();

        // Stroke
        path.startSubPath(context.size.width, context.size.height, 5, false, true);
        path.lineTo(diameter, context.size.height);
        path.arcTo(radius, radius, 5.4E06, 5.4E06);
        path.moveTo(radius, yLower);
        path.arcTo(radius, radius, 0.0, -5.4E06);
        path.arcTo(radius, radius, 5.4E06, -5.4E06);
        path.moveTo(radius, radius);
        path.arcTo(radius, radius, 1.08E07, 5.4E06);
        path.lineTo(xTop, 0.0);
        path.arcTo(radius, radius, 1.62E07, 5.4E06);
        path.moveTo(xRight, yUpper);
        path.arcTo(radius, radius, 1.08E07, -5.4E06);
        path.arcTo(radius, radius, 1.62E07, -5.4E06);
        path.moveTo(xRight, yBottom);
        path.arcTo(radius, radius, 0.0, 5.4E06);

        path.bounds = new BoundsRect(textLeft, textLeft, textRight, textBottom);
        return path;
    }
}
