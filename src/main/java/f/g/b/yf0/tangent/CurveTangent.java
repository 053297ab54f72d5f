/*
 * Offsets by the point the conic solves for a direction, paired with its negation, so the two
 * offsets lie symmetrically about the path.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.geom.Conic;
import f.g.b.yf0.path.CornerBox;

public class CurveTangent extends PathAlignment {

    public Conic curve;

    public CurveTangent(Conic curve) {
        this.curve = curve;
    }

    @Override
    public CornerBox tangentAt(float tanX, float tanY) {
        CornerBox theTangent = new CornerBox();

        float length2 = tanX * tanX + tanY * tanY;
        // A zero direction skips the solve and gives zero offsets.
        if (length2 == 0) {
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
        } else {
            float[] vertex = curve.solveCoords(tanX, tanY);
            theTangent.offsetX = vertex[0];
            theTangent.offsetY = vertex[1];
        }
        theTangent.width = -theTangent.offsetX;
        theTangent.height = -theTangent.offsetY;
        return theTangent;
    }
}
