/*
 * Precomputes, from a device transform and an AlignmentSpec, a ColorRamp sized by the transformed
 * gradient length plus linear coefficients that map a device point to its position along the
 * gradient axis.
 */
package app.alignment;

import app.drawing3.FloatPoint;
import app.util.refs.ArrayUtil;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.PathBuffer;
import app.helpers.Calculations;
import color.gradient.ColorRamp;

public class ImageAligner {
    public ImageAligner(AffineMatrix transform, AlignmentSpec spec) {
        PathBuffer blend = new PathBuffer();
        blend.values = spec.weights;
        blend.paths = spec.palette;
        FloatPoint[] points = {spec.start.duplicate(), spec.end.duplicate()};
        // The ramp length is measured between the endpoints after the forward transform.
        transform.transformPoints(points);
        double length = ArrayUtil.distance(points[0], points[1]);
        this.transform = new ColorRamp(length, blend, spec.inverted);
        frameIndex = spec.frameIndex;
        AffineMatrix m = transform.copy();
        // A matrix that cannot be inverted is used unchanged.
        if (m.isInvertible())
            m.invert();
        float[] elements = m.getElements();
        double M11 = elements[0];
        double M12 = elements[1];
        double M21 = elements[2];
        double M22 = elements[3];
        double M31 = elements[4];
        double M32 = elements[5];
        double p1x = spec.start.getX();
        double p1y = spec.start.getY();
        double p2x = spec.end.getX();
        double p2y = spec.end.getY();
        // project the inverse transform onto the gradient axis, scaled by its squared length
        double num = (p2x - p1x) * (p2x - p1x) + (p2y - p1y) * (p2y - p1y);
        double dirX = (p2x - p1x) / num;
        double dirY = (p2y - p1y) / num;
        // Each coefficient is the change in axis position per device unit, with 0 at start and 1
        // at end. With an identity transform, start (0,0) and end (10,0): num is 100, dirX 0.1,
        // offsetX 0.1, so x 5 maps to 0.5. Equal endpoints make num zero and the direction NaN.
        offsetX = M12 * dirY + M11 * dirX;
        offsetY = M22 * dirY + M21 * dirX;
        scale = Calculations.diffProductPlus(M32, p1y, dirY, (M31 - p1x) * dirX);
    }

    public final double offsetX;
    public final double offsetY;
    public final double scale;
    public final ColorRamp transform;
    public final int frameIndex;
}
