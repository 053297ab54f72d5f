/*
 * Models a wedge as a triangle from the apex to two points partway toward the base corners, plus a
 * quadrilateral from those points to the base corners, held as a TriangleFan. A point is inside if
 * either part contains it; the boundary test always answers false.
 */
package app.shape.wedge;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.helpers.Calculations;

public class ShadowWedge
        extends Region2
{


    /**
     * The partway points use per-axis factors from factorPoint, so x and y may move different
     * fractions; the fan receives those points themselves while the fields hold duplicates.
     */
    public ShadowWedge(FloatPoint apexPoint, FloatPoint basePointA, FloatPoint basePointB, Color2 startStyle, Color2 endStyle, FloatPoint factorPoint)
    {

        FloatPoint endPoint1 = this.interpolateVertex(apexPoint, basePointA, factorPoint);
        FloatPoint endPoint2 = this.interpolateVertex(apexPoint, basePointB, factorPoint);


        this.apex = apexPoint.duplicate();
        this.left = endPoint1.duplicate();
        this.right = endPoint2.duplicate();
        this.fan = new TriangleFan(endPoint1, endPoint2, basePointA, basePointB, startStyle, endStyle);
    }

    public final float lerpClamped(float startValue, float endValue, float factor)
    {
        // Factors outside [0, 1] are clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0, before one of
        // two Calculations helpers is chosen by whether startValue exceeds endValue.
        float clampedFactor = Math.max(0.0F, Math.min(factor, 1.0F));

        return startValue > endValue
                ? Calculations.subtractDiffScaled(startValue, endValue, clampedFactor, startValue)
                : Calculations.affineProduct(endValue, startValue, clampedFactor, startValue);
    }

    public final FloatPoint interpolateVertex(FloatPoint startPoint, FloatPoint endPoint, FloatPoint factorPoint) {
        FloatPoint outPoint = new FloatPoint();

        float x = this.lerpClamped(startPoint.getX(), endPoint.getX(), factorPoint.getX());

        outPoint.setX(x);
        float y = this.lerpClamped(startPoint.getY(), endPoint.getY(), factorPoint.getY());

        outPoint.setY(y);
        return outPoint;
    }

    public boolean containsInBase(double x, double y) {
        return containsPoint(this.apex, this.left, this.right, x, y);
    }

    @Override
    public boolean contains(double x, double y) {
        // The quadrilateral is tested as two triangles sharing the diagonal from fan.vertexA to
        // fan.vertexD.
        return this.containsInBase(x, y)
                ? true
                : containsPoint(this.fan.vertexA, this.fan.vertexC, this.fan.vertexD, x, y)
                        || containsPoint(this.fan.vertexA, this.fan.vertexD, this.fan.vertexB, x, y);
    }

    @Override
    public boolean onBoundary(double v, double v1) {
        return false;
    }


    public TriangleFan fan;
    public FloatPoint apex;
    public FloatPoint left;
    public FloatPoint right;
}
