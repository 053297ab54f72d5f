/*
 * Mutable scratch held by PathRenderer.state: paint, a listener, four points, a CubicCurve and
 * arrays; coords' 16 floats fit two 8-float pieces, as flatten's assert needs with outOffset 8.
 */
package app.path.curve;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.tangent.Alignment;

public class PathState {


    public Bezier.RenderListener font = null;

    public Alignment paint = null;

    public final FloatPoint ptA = new FloatPoint();
    public final FloatPoint ptB = new FloatPoint();
    public final FloatPoint ptC = new FloatPoint();
    public final FloatPoint ptD = new FloatPoint();
    public final CubicCurve curve = new CubicCurve();
    public final float[] coords = new float[16];
    public final float[] ts = new float[10];
}
