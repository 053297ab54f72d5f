/*
 * Models an elliptical arc inside a box given by topLeft and dimensions, with xRotationAngle as
 * the start angle and sweepAmount as the sweep, both in degrees and negated before use. pointAt
 * maps an angle to a point with y growing downward, and toBezierSegments reuses that mapping to
 * approximate the arc with cubic curves.
 */
package f.g.a.mc.draw;

import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

public class EllipticalArc extends RenderNode {
    public FloatPoint center;
    public Vector2F dimensions;
    public FloatPoint topLeft;
    public float xRotationAngle;
    public float sweepAmount;

    public FloatPoint getStartPoint() {
        return pointAt((float) (-xRotationAngle * 0.017453292519943295));
    }

    // Splits the arc into cubic Bezier segments of at most 45 degrees each (at most 8 segments).
    public BezierPath[] toBezierSegments() {
        float startAngle = -this.xRotationAngle;
        float sweep = -this.sweepAmount;
        float step = sweep < 0.0f ? -45.0f : 45.0f;
        // The segment count is the truncated sweep/45 plus one, capped at 8: a sweep of 100 gives
        // 3 segments of 45, 45 and 10 degrees, and a sweep of 360 gives 9, cut to 8.
        BezierPath[] bezierPathArr = new BezierPath[Math.min(((int) (sweep / step)) + 1, 8)];
        float angle = startAngle;
        for (int i = 0; i < bezierPathArr.length; i++) {
            // Each segment takes a full step unless less remains to the end angle, which shortens
            // the last one.
            float segmentSweep = Math.signum(step) * Math.min(Math.abs(step), Math.abs((startAngle + sweep) - angle));
            float startRadians = (float) (angle * 0.017453292519943295);
            float startParam = parametricAngle(startRadians);
            float endRadians = (float) (segmentSweep * 0.017453292519943295) + startRadians;
            float endParam = parametricAngle(endRadians);
            float delta = endParam - startParam;
            double sinDelta = Math.sin(delta);
            // Distance to the control points for a cubic spanning parametric angle delta:
            // sin(delta)·(sqrt(4 + 3·tan²(delta/2)) − 1)/3.
            float factor = (float) ((Math.sqrt(Math.pow(Math.tan(delta / 2.0F), 2.0) * 3.0 + 4.0) - 1.0) * sinDelta / 3.0);
            BezierPath bezierPath = new BezierPath();
            bezierPath.start = pointAt(startRadians);
            bezierPath.end = pointAt(endRadians);
            // The tangent of (rx cos t, −ry sin t) is (−rx sin t, −ry cos t). control1 steps
            // forward along it from start, and control2 steps back along it from end.
            float control1X = bezierPath.start.x - getRadii().x * factor * (float) Math.sin(startParam);
            float control1Y = bezierPath.start.y - getRadii().y * factor * (float) Math.cos(startParam);
            bezierPath.control1 = new FloatPoint(control1X, control1Y);
            float control2X = getRadii().x * factor * (float) Math.sin(endParam) + bezierPath.end.x;
            float control2Y = factor * getRadii().y * (float) Math.cos(endParam) + bezierPath.end.y;
            bezierPath.control2 = new FloatPoint(control2X, control2Y);
            bezierPathArr[i] = bezierPath;
            angle += segmentSweep;
        }
        return bezierPathArr;
    }

    public final FloatPoint pointAt(float angle) {
        float param = parametricAngle(angle);
        float x = getRadii().x * (float) Math.cos(param) + getCenter().x;
        float y = getCenter().y - getRadii().y * (float) Math.sin(param);
        return new FloatPoint(x, y);
    }

    /**
     * Converts a geometric angle to the ellipse's parametric angle so that pointAt lands on the
     * ray at that angle. With rx = 2 and ry = 1, 45° maps to atan(2) ≈ 63.4°, giving equal x and y
     * offsets. For a circle the angle is kept, normalized to −π to π.
     */
    public final float parametricAngle(float angle) {
        double inverseRadiusY = 1.0F / getRadii().y;
        double inverseRadiusX = 1.0F / getRadii().x;
        return (float) Math.atan2(Math.sin(angle) * inverseRadiusY, Math.cos(angle) * inverseRadiusX);
    }

    public Vector2F getRadii() {
        Vector2F size = this.dimensions;
        return new Vector2F(size.x / 2.0F, size.y / 2.0F);
    }

    public FloatPoint getCenter() {
        return new FloatPoint(topLeft.x + getRadii().x, topLeft.y + getRadii().y);
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitBlock(this);
    }

    public FloatPoint startPoint() {
        return getStartPoint();
    }
}
