/*
 * Tiles like TileWrap, then reflects each coordinate whose tile index is odd, on each enabled
 * axis.
 */
package f.g.b.yf0.wrap;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;

public class MirrorWrap extends TileWrap {


    public boolean flipX;
    public boolean flipY;


    public MirrorWrap(RectangleF bounds, boolean flipX, boolean flipY) {
        super(bounds);
        this.flipX = flipX;
        this.flipY = flipY;
    }


    @Override
    public void tile(FloatPoint s, FloatPoint r) {
        tileX(s, r);
        tileY(s, r);

        // For bounds x=0, width=10 and maxX=9, p.x=13 lies in tile 1 and wraps to 3, and is then
        // reflected to 9-3=6.
        if (flipX && tileIndexX(s) % 2 != 0)
            r.setX(bounds.x + maxX - r.getX());

        if (flipY && tileIndexY(s) % 2 != 0)
            r.setY(bounds.y + maxY - r.getY());
    }

}
