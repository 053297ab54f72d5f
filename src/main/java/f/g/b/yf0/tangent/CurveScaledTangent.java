/*
 * Offsets along the point the conic solves for a direction, moved toward or past the origin by two
 * scale factors. normalAt is the exact negation of tangentAt.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.geom.Conic;
import f.g.b.yf0.path.CornerBox;

public class CurveScaledTangent extends PathAlignment {
    public final float scaleX;
    public final float scaleY;
    public final Conic curve;

    public CurveScaledTangent(float scaleX, float scaleY, Conic curve) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.curve = curve;
    }

    /**
     * With t as the solved point, offset is t·(1 − 2·startScale) and width/height is t·(1 −
     * 2·endScale): scale 0 keeps t, 0.5 gives the origin and 1 gives −t. A zero direction leaves
     * the fresh box untouched.
     */
    public final CornerBox tangentWithScale(float tanX, float tanY, float startScale, float endScale) {

        CornerBox theTangent = new CornerBox();

        float length2 = tanX * tanX + tanY * tanY;
        if (length2 != 0) {
            float[] vertex = curve.solveCoords(tanX, tanY);
            float tx = vertex[0];
            float ty = vertex[1];
            float dx1 = -tx - tx;
            theTangent.offsetX = tx + dx1 * startScale;
            theTangent.offsetY = ty + (-ty - ty) * startScale;
            theTangent.width = tx + dx1 * endScale;
            theTangent.height = ty + (-ty - ty) * endScale;
        }
        return theTangent;
    }


    /**
     * Passing 1 − s turns 1 − 2s into 2s − 1, so each point is the negation of tangentAt's.
     */
    @Override
    public CornerBox normalAt(float dx, float dy) {
        return tangentWithScale(dx, dy, 1 - scaleX, 1 - scaleY);
    }


    @Override
    public CornerBox tangentAt(float dx, float dy) {
        return tangentWithScale(dx, dy, scaleX, scaleY);
    }
}
