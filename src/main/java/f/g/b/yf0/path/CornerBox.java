/*
 * Holds an offset and a size, and builds a three-point Bezier from them relative to a given origin
 * and control offset.
 */
package f.g.b.yf0.path;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;

public class CornerBox {

    public float offsetX;
    public float offsetY;
    public float width;
    public float height;


    public Bezier.RenderListener toBezier(float originX, float originY, float cX, float cY) {
        // The first point is the midpoint between origin+offset and origin+size, and the third
        // point is origin+offset. For example, with originX=0, offsetX=2, width=10 and cX=4, the x
        // values are (0+10+0+2)/2=6, (2+4+14)/2=10 and 2.
        return Bezier.create(
                new FloatPoint(
                        (originX + width + (originX + offsetX)) / 2,
                        (originY + height + (originY + offsetY)) / 2
                ),
                new FloatPoint(
                        (offsetX + (originX + cX) + (originX + cX + width)) / 2,
                        (offsetY + (originY + cY) + (originY + cY + height)) / 2
                ),
                new FloatPoint(originX + offsetX, originY + offsetY)
        );
    }

    public void copyTo(CornerBox to) {
        to.offsetX = offsetX;
        to.offsetY = offsetY;
        to.width = width;
        to.height = height;
    }

}
