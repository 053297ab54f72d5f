/*
 * Gives a symmetric pair of offsets, one radius long and perpendicular to a direction, for a round
 * pen.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class CircleTangent extends PathAlignment {
    public float radius;

    public CircleTangent(float radius) {
        this.radius = radius;
    }

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        CornerBox theTangent = new CornerBox();
        float length2 = dx * dx + dy * dy;
        if (length2 == 0) {
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
        } else {
            float length = (float) Math.sqrt(length2);
            // The offset is (dy, −dx)·radius/length and width/height is its negation: direction
            // (0, 2) with radius 5 gives offset (5, 0) and (−5, 0). A zero direction gives zeros.
            theTangent.offsetX = dy * radius / length;
            theTangent.offsetY = -(dx * radius) / length;
        }
        theTangent.width = -theTangent.offsetX;
        theTangent.height = -theTangent.offsetY;
        return theTangent;
    }
}
