package f.g.a.mc.draw;

import app.layout.model.FloatPoint;

/**
 * One cubic Bezier segment: from start through the two control points to end.
 */
public class BezierPath {
    public FloatPoint start;
    public FloatPoint control1;
    public FloatPoint control2;
    public FloatPoint end;
}
