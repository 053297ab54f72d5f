/*
 * Offsets on one chosen side of a direction. The first point stays at the origin, and the second
 * is twice the point the conic solves for, with its sign chosen by which side of the direction
 * line it falls on. The alignment reports itself as rounded.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.geom.Conic;
import f.g.b.yf0.path.CornerBox;
import app.drawing3.FloatPoint;

public class SideTangent extends PathAlignment {
    public boolean leftSide;
    public Conic curve;

    public SideTangent(boolean leftSide, Conic curve) {
        this.leftSide = leftSide;
        this.curve = curve;
    }

    @Override
    public boolean isRounded() {
        return true;
    }

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        CornerBox theTangent = new CornerBox();
        theTangent.offsetX = 0;
        theTangent.offsetY = 0;
        float length2 = dx * dx + dy * dy;
        if (length2 == 0) {
            theTangent.width = 0;
            theTangent.height = 0;
        } else {
            // Starts from the negated solved point. With leftSide true it is kept when sideOf
            // reports RIGHT of the line from the origin along (dx, dy), and with leftSide false
            // when it reports LEFT; otherwise the sign is restored.
            float[] vertex = curve.solveCoords(dx, dy);
            float tx = -vertex[0];
            float ty = -vertex[1];

            Bezier.IntersectionListener side = Bezier.sideOf(new FloatPoint(0, 0), new FloatPoint(dx, dy), new FloatPoint(tx, ty));
            boolean useInvert = leftSide ? side == Bezier.IntersectionListener.RIGHT : side == Bezier.IntersectionListener.LEFT;
            if (!useInvert) {
                tx = -tx;
                ty = -ty;
            }
            // The point is doubled, so the second point lies twice as far out as the solved point;
            // a zero direction gives zeros.
            theTangent.width = tx * 2;
            theTangent.height = ty * 2;
        }
        return theTangent;
    }
}
