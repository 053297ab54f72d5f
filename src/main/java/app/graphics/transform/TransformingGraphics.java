/*
 * Forwards path commands to another PathSink after mapping every point through an affine
 * transform, whose coefficients are captured once from an AffineMatrix. Each pair becomes x' =
 * scaleX*x + shearX*y + translateX and y' = shearY*x + scaleY*y + translateY. For example, with
 * scale 2, no shear and translateX 10, the point (3, 4) reaches the target as (16, 8). close and
 * finish pass straight through unchanged.
 */
package app.graphics.transform;

import app.shared.core.drawing.geometry.RectangleD;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.render.stroke.PathSink;

public class TransformingGraphics implements PathSink {

    /**
     * Receives every transformed command; this wrapper keeps no path state of its own.
     */
    public final PathSink target;

    public final float scaleX;
    public final float shearX;
    public final float shearY;
    public final float scaleY;
    public final float translateX;
    public final float translateY;

    /**
     * The six coefficients are copied as floats here, so later changes to the matrix do not affect
     * this wrapper.
     */
    public TransformingGraphics(PathSink target, AffineMatrix matrix) {
        this.target = target;
        RectangleD elements = matrix.transform;
        scaleX = (float) elements.m11;
        // m21 is the factor applied to y when computing x', and m12 the factor applied to x when
        // computing y', which is why the pairing looks crossed.
        shearX = (float) elements.m21;
        shearY = (float) elements.m12;
        scaleY = (float) elements.m22;
        translateX = (float) elements.dx;
        translateY = (float) elements.dy;
    }

    @Override
    public void close() {
        target.close();
    }

    @Override
    public void curveTo(float p1x, float p1y, float p2x, float p2y) {
        // Both points use the same mapping as moveTo; the second x is computed by
        // Calculations.productSumTwo from the same three terms.
        target.curveTo(p1y * shearX + p1x * scaleX + translateX, p1y * scaleY + p1x * shearY + translateY,
                Calculations.productSumTwo(shearX, p2y, scaleX * p2x, translateX), p2y * scaleY + p2x * shearY + translateY);
    }

    @Override
    public void finish() {
        target.finish();
    }

    @Override
    public void moveTo(float x, float y) {
        target.moveTo(x * scaleX + y * shearX + translateX, x * shearY + y * scaleY + translateY);
    }

    @Override
    public void lineTo(float x, float y) {
        target.lineTo(x * scaleX + y * shearX + translateX, x * shearY + y * scaleY + translateY);
    }

    @Override
    public void cubicTo(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        target.cubicTo(p1x * scaleX + p1y * shearX + translateX, p1x * shearY + p1y * scaleY + translateY,
                Calculations.productSumTwo(p2y, shearX, p2x * scaleX, translateX), Calculations.productSumTwo(p2y, scaleY, p2x * shearY, translateY),
                Calculations.productSumTwo(shearX, p3y, scaleX * p3x, translateX), Calculations.productSumTwo(p3y, scaleY, p3x * shearY, translateY));
    }
}
