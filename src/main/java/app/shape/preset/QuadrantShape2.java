/*
 * Computes a closed star outline from the frame size and one adj value clamped to 0..50000. Twelve
 * outer points on the frame ellipse alternate with twelve inner points on a smaller ellipse scaled
 * by adj. The path starts at the left middle and runs clockwise through all twenty-four points.
 * The text box is the rectangle through one pair of the inner points.
 */
package app.shape.preset;

public class QuadrantShape2 extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj", 37500.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // context geometry
        double totalWidth = frame.size.width;
        double totalHeight = frame.size.height;

        // compute adjustment expressions
        double adj = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000.0d);
        // outerDx uses the half-width at angle 1800000 and outerDy uses the half-height at angle
        // 3600000. The remaining outer points sit at quarter fractions of the width or height.
        double outerDx = Geometry.scaledCos(totalWidth / 2.0d, 1800000.0d);
        double outerDy = Geometry.scaledSin(totalHeight / 2.0d, 3600000.0d);
        double outerLeft1 = totalWidth / 2.0d + 0.0d - outerDx;
        double outerRight1 = totalWidth / 2.0d + outerDx - 0.0d;
        // These are the mirror images of the w/4 and h/4 coordinates about the centre.
        double outerRight2 = totalWidth * 3.0d / 4.0d;
        double outerBottom1 = 3.0d * totalHeight / 4.0d;
        // The inner radii are adj/50000 of the half-sizes. On a 200 by 100 frame the default 37500
        // gives 75 and 37.5. adj 50000 puts the inner ellipse on the frame ellipse, and adj 0
        // collapses every inner point to the centre.
        double innerRadiusX = totalWidth / 2.0d * adj / 50000.0d;
        double innerRadiusY = totalHeight / 2.0d * adj / 50000.0d;
        // Three inner angles are used, and each is mirrored into all four quadrants by adding to
        // or subtracting from the centre.
        double innerDx1 = Geometry.scaledCos(innerRadiusX, 900000.0d);
        double innerDx2 = Geometry.scaledCos(innerRadiusX, 2700000.0d);
        double innerDx3 = Geometry.scaledCos(innerRadiusX, 4500000.0d);
        double innerDy3 = Geometry.scaledSin(innerRadiusY, 4500000.0d);
        double outerBottom2 = totalHeight / 2.0d + outerDy - 0.0d;
        double innerDy2 = Geometry.scaledSin(innerRadiusY, 2700000.0d);
        double outerTop2 = totalHeight / 2.0d + 0.0d - outerDy;
        double innerDy1 = Geometry.scaledSin(innerRadiusY, 900000.0d);
        double innerLeft1 = totalWidth / 2.0d + 0.0d - innerDx1;
        double innerLeft2 = totalWidth / 2.0d + 0.0d - innerDx2;
        double innerLeft3 = totalWidth / 2.0d + 0.0d - innerDx3;
        double innerRight3 = totalWidth / 2.0d + innerDx3 - 0.0d;
        double innerTop3 = totalHeight / 2.0d + 0.0d - innerDy3;
        double innerRight1 = totalWidth / 2.0d + innerDx1 - 0.0d;
        double innerTop2 = totalHeight / 2.0d + 0.0d - innerDy2;
        double innerTop1 = totalHeight / 2.0d + 0.0d - innerDy1;
        double innerRight2 = totalWidth / 2.0d + innerDx2 - 0.0d;
        double innerBottom1 = totalHeight / 2.0d + innerDy1 - 0.0d;
        double innerBottom2 = totalHeight / 2.0d + innerDy2 - 0.0d;

        // geometry path with scaled adjustment values
        GeometryPath geometryPath = new GeometryPath(frame);
        // Computing this after the path object is created changes nothing, because it only reads
        // the frame size and the inner radius.
        double innerBottom3 = totalHeight / 2.0d + innerDy3 - 0.0d;

        geometryPath.startSubPath(totalWidth, totalHeight, 0, false, true);
        geometryPath.lineTo(0.0d, totalHeight / 2.0d);
        geometryPath.moveTo(innerLeft1, innerTop1);
        geometryPath.moveTo(outerLeft1, totalHeight / 4.0d);
        geometryPath.moveTo(innerLeft2, innerTop2);
        geometryPath.moveTo(totalWidth / 4.0d, outerTop2);
        geometryPath.moveTo(innerLeft3, innerTop3);
        geometryPath.moveTo(totalWidth / 2.0d, 0.0d);
        geometryPath.moveTo(innerRight3, innerTop3);
        geometryPath.moveTo(outerRight2, outerTop2);
        geometryPath.moveTo(innerRight2, innerTop2);
        geometryPath.moveTo(outerRight1, totalHeight / 4.0d);
        geometryPath.moveTo(innerRight1, innerTop1);
        geometryPath.moveTo(totalWidth, totalHeight / 2.0d);
        geometryPath.moveTo(innerRight1, innerBottom1);
        geometryPath.moveTo(outerRight1, outerBottom1);
        geometryPath.moveTo(innerRight2, innerBottom2);
        geometryPath.moveTo(outerRight2, outerBottom2);
        geometryPath.moveTo(innerRight3, innerBottom3);
        geometryPath.moveTo(totalWidth / 2.0d, totalHeight);
        geometryPath.moveTo(innerLeft3, innerBottom3);
        geometryPath.moveTo(totalWidth / 4.0d, outerBottom2);
        geometryPath.moveTo(innerLeft2, innerBottom2);
        geometryPath.moveTo(outerLeft1, outerBottom1);
        geometryPath.moveTo(innerLeft1, innerBottom1);
        geometryPath.close();
        // The text box is bounded by the inner points at angle 2700000 on each side.
        geometryPath.bounds = new BoundsRect(innerLeft2, innerTop2, innerRight2, innerBottom2);
        return geometryPath;
    }

    public QuadrantShape2(ShapeTransform frame) {
        super(frame);
    }
}
