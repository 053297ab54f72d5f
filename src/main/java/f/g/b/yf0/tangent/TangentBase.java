/*
 * Offsets a circular pen by a radius, placing both points along the perpendicular at positions set
 * by xScale and yScale. normalAt uses the complementary scales, which negates both points.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class TangentBase extends PathAlignment {
    public float radius;
    public float xScale;
    public float yScale;


    public TangentBase(float radius, float xScale, float yScale) {
        this.radius = radius;
        this.xScale = xScale;
        this.yScale = yScale;
    }


    /**
     * With t = (dy, −dx)·radius/length, offset is t·(1 − 2·startScale) and width/height is t·(1 −
     * 2·endScale). Radius 2, direction (1, 0), startScale 0.25 and endScale 1 give (0, −1) and (0,
     * 2). A zero direction leaves the box untouched.
     */
    public CornerBox tangentWithScale(float dx, float dy, float startScale, float endScale) {
        CornerBox theTangent = new CornerBox();
        float length2 = dx * dx + dy * dy;
        if (length2 != 0) {
            float length = (float) Math.sqrt(length2);

            float tx = dy * radius / length;
            float ty = -(dx * radius) / length;
            theTangent.offsetX = tx + (-tx - tx) * startScale;
            theTangent.offsetY = ty + (-ty - ty) * startScale;
            theTangent.width = tx + (-tx - tx) * endScale;
            theTangent.height = ty + (-ty - ty) * endScale;
        }
        return theTangent;
    }

    /**
     * Using 1 − s negates each point: startScale 0.75 in the example above gives (0, 1).
     */
    @Override
    public CornerBox normalAt(float dx, float dy) {
        return tangentWithScale(dx, dy, 1 - xScale, 1 - yScale);
    }


    @Override
    public CornerBox tangentAt(float dx, float dy) {
        return tangentWithScale(dx, dy, xScale, yScale);
    }
}
