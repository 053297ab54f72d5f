/*
 * Builds one closed ten-point outline whose points alternate between an outer set and an inner
 * set. The outer set is offset from the centre (halfWidth, yt) by dx1 and dy1. The inner set is
 * the outer one scaled by k/50000. "hf" and "vf" give the outer extents in hundred-thousandths of
 * half the width and height, and "adj" gives the inner ratio.
 */
package app.shape.preset;

public class FrameGeometry extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues adjustmentValues = (Geometry.AdjustValues) adjustValues;

        adjustmentValues.values.add("adj", 19098.);
        adjustmentValues.values.add("hf", 105146.);
        adjustmentValues.values.add("vf", 110557.);
    }

    @Override
    public GeometryPath getPaths() {
        // Clamping to 0..50000 keeps the inner offsets no larger than the outer ones: 50000 makes
        // dxInner equal dx1, and the default 19098 gives a ratio of about 0.382.
        double k = Geometry.clamp(0., ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000.);

        double dx1 = context.size.width / 2. * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("hf") / 100000.;
        double dy1 = context.size.height / 2. * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("vf") / 100000.;
        // dx2 uses height and "vf", so it equals dy1, and yt = dx2 puts the centre dy1 below y =
        // 0; defaults on a 200 by 200 frame give dx1 = 105.146 and dy1 = yt = 110.557.
        double dx2 = context.size.height / 2. * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("vf") / 100000.;

        double dxOuter1 = Geometry.scaledCos(dx1, 1080000.);
        double dxOuter2 = Geometry.scaledCos(dx1, 18360000.);
        double dyOuter1 = Geometry.scaledSin(dy1, 1080000.);
        double dyOuter2 = Geometry.scaledSin(dy1, 18360000.);

        double halfWidth = context.size.width / 2.;
        double yt = dx2 + 0.;

        double dxInner = k * dx1 / 50000.;
        double dyInner = k * dy1 / 50000.;

        double xOL = halfWidth + dxOuter2 - 0.;
        double xIUR = Geometry.scaledCos(dxInner, 20520000.);
        double xICL = Geometry.scaledCos(dxInner, 3240000.);
        double yIUR = Geometry.scaledSin(dyInner, 3240000.);
        double yOUL = yt - dyOuter2;
        double yIUL = Geometry.scaledSin(dyInner, 20520000.);
        double xOR = halfWidth + dxOuter1 - 0.;
        // Each x here pairs with a partner mirrored about halfWidth, so the outline is left-right
        // symmetric.
        double xIL = halfWidth + 0. - xIUR;
        double xIR = halfWidth + xIUR - 0.;
        double yIC = yt - yIUR;
        double yIU = yt - yIUL;
        double yOU = yt - dyOuter1;
        double xOC = context.size.width / 2.;
        double yoc = dx2 + dyInner - 0.;

        GeometryPath geometryPath = new GeometryPath(context);
        geometryPath.startSubPath(context.size.width, context.size.height, 0, false, true);
        geometryPath.lineTo(halfWidth + 0. - dxOuter1, yOU);
        geometryPath.moveTo(halfWidth + 0. - xICL, yIC);
        geometryPath.moveTo(context.size.width / 2., 0.);
        geometryPath.moveTo(halfWidth + xICL - 0., yIC);
        geometryPath.moveTo(xOR, yOU);
        geometryPath.moveTo(xIR, yIU);
        geometryPath.moveTo(xOL, yOUL);
        geometryPath.moveTo(xOC, yoc);
        geometryPath.moveTo(halfWidth + 0. - dxOuter2, yOUL);
        geometryPath.moveTo(xIL, yIU);
        geometryPath.close();

        // The bounds cover only the inner points, from (xIL, yIC) to (xIR, yoc), not the full
        // outer outline.
        geometryPath.bounds = new BoundsRect(xIL, yIC, xIR, yoc);
        return geometryPath;
    }

    public FrameGeometry(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }
}
