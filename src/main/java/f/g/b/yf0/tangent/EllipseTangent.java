/*
 * Works like the circle offset, but each axis is stretched by its own factor, giving a symmetric
 * pair of offsets for an elliptical pen.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class EllipseTangent extends PathAlignment {

    public float radius;
    public float xScale;
    public float yScale;

    public EllipseTangent(float radius, float xScale, float yScale) {
        this.radius = radius;
        this.xScale = xScale;
        this.yScale = yScale;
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
            // The offset is (dy·xScale, −dx·yScale)·radius/length: direction (1, 0), radius 2 and
            // yScale 3 give offset (0, −6) and (0, 6).
            theTangent.offsetX = dy * radius * xScale / length;
            theTangent.offsetY = -(dx * radius * yScale) / length;
        }
        theTangent.width = -theTangent.offsetX;
        theTangent.height = -theTangent.offsetY;
        return theTangent;
    }
}
