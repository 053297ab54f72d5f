/*
 * Outlines a closed five-point figure made of the top centre and four points on an ellipse. The
 * ellipse's radii are the half frame sizes scaled by hf and vf, both stored by default above
 * 100000. The text box spans between the lower pair of points.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

public class TrapezoidShape3 extends PresetGeometry {
    public TrapezoidShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("hf", 105146.0);
        ((AdjustValues) values).values.add("vf", 110557.0);
    }

    @Override
    public GeometryPath getPaths() {
        double hRadius = context.size.width / 2.0 * ((AdjustValues) getAdjustValues()).getAdjust("hf") / 100000.0;
        double vRadius = context.size.height / 2.0 * ((AdjustValues) getAdjustValues()).getAdjust("vf") / 100000.0;
        // centerOffset is computed the same way as vRadius, so the ellipse centre sits one
        // vertical radius below the top edge; hf and vf are used unclamped.
        double centerOffset = context.size.height / 2.0 * ((AdjustValues) getAdjustValues()).getAdjust("vf") / 100000.0;
        // These are offsets at angles 1.08E06 and 1.836E07 on that ellipse; the y offsets are
        // subtracted from centerY below.
        double dxTop = Geometry.scaledCos(hRadius, 1.08E06);
        double dxBottom = Geometry.scaledCos(hRadius, 1.836E07);
        double dyTop = Geometry.scaledSin(vRadius, 1.08E06);
        double dyBottom = Geometry.scaledSin(vRadius, 1.836E07);

        ShapeTransform ctx = context;
        double width = ctx.size.width;
        double xRight = width / 2.0 + dxBottom - 0.0;
        double centerY = centerOffset + 0.0;
        double yTop = centerY - dyTop;
        double yBottom = centerY - dyBottom;

        GeometryPath path = new GeometryPath(ctx);
        path.startSubPath(context.size.width, context.size.height, 0, false, true);
        path.lineTo(width / 2.0 + 0.0 - dxTop, yTop);
        path.moveTo(context.size.width / 2.0, 0.0);
        path.moveTo(width / 2.0 + dxTop - 0.0, yTop);
        path.moveTo(xRight, yBottom);
        double xLeft = width / 2.0 + 0.0 - dxBottom;
        path.moveTo(xLeft, yBottom);
        path.close();

        // The text box spans the lower pair's x range, with its top at yTop scaled by
        // dxBottom/dxTop and its bottom at yBottom.
        path.bounds = new BoundsRect(xLeft, dxBottom * yTop / dxTop, xRight, yBottom);
        return path;
    }
}
