/*
 * Combines ArcTangent's one-sided offset with per-axis scaling. The first point stays at the
 * origin, and the second is a scaled perpendicular of twice the radius that flips when not
 * clockwise. The alignment reports itself as rounded.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class MirroredTangent extends PathAlignment {

    public float radius;
    public boolean clockwise;
    public float xScale;
    public float yScale;

    public MirroredTangent(float radius, boolean clockwise, float xScale, float yScale) {
        this.radius = radius;
        this.clockwise = clockwise;
        this.xScale = xScale;
        this.yScale = yScale;
    }

    @Override
    public boolean isRounded() {
        return true;
    }

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        CornerBox theTangent = new CornerBox();
        float length2 = (dx * dx + dy * dy);
        if (length2 == 0) {
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
            theTangent.width = 0;
            theTangent.height = 0;
        } else {
            float length = (float) Math.sqrt(length2);
            theTangent.offsetX = 0;
            theTangent.offsetY = 0;
            // Direction (0, 1), radius 1 and xScale 2 give width 4 and height 0, which become −4
            // and 0 when not clockwise. A zero direction gives all zeros.
            theTangent.width = 2 * dy * radius * xScale / length;
            theTangent.height = -(2 * dx * radius * yScale) / length;
            if (!clockwise) {
                theTangent.width = -theTangent.width;
                theTangent.height = -theTangent.height;
            }
        }
        return theTangent;
    }
}
