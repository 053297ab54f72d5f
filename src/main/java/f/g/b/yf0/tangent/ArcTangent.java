/*
 * Offsets with the first point pinned at the origin and the second a perpendicular of twice the
 * radius, its side set by clockwise. The alignment reports itself as rounded.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class ArcTangent extends PathAlignment {

    public float radius;
    public boolean clockwise;

    public ArcTangent(float radius, boolean clockwise) {
        this.radius = radius;
        this.clockwise = clockwise;
    }

    @Override
    public boolean isRounded() {
        return true;
    }

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        // A zero direction gives an all-zero box instead of dividing by a zero length.
        CornerBox theTangent = new CornerBox();
        float length2 = dx * dx + dy * dy;
        if (length2 == 0) {
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
            theTangent.width = 0;
            theTangent.height = 0;
        } else {
            float length = (float) Math.sqrt(length2);
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
            // The second point is (dy, −dx)·2·radius/length: direction (1, 0) with radius 3 gives
            // (0, −6), which flips to (0, 6) when not clockwise.
            theTangent.width = 2 * dy * radius / length;
            theTangent.height = -(2 * dx * radius) / length;
            if (!clockwise) {
                theTangent.width = -theTangent.width;
                theTangent.height = -theTangent.height;
            }
        }
        return theTangent;
    }
}
