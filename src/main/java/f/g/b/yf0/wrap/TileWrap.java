/*
 * Wraps positions that fall outside a rectangle back into it by repeating the rectangle in each
 * direction, then clamps the result into the rectangle's last valid coordinates. The tile index
 * methods count how many widths or heights a point lies from the rectangle, and MirrorWrap uses
 * their parity.
 */
package f.g.b.yf0.wrap;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class TileWrap implements WrapMode {

    public RectangleF bounds;

    public float maxX;
    public float maxY;


    public TileWrap(RectangleF bounds) {
        // The rectangle is copied, so later changes to the caller's rectangle do not move the
        // tiles.
        this.bounds = new RectangleF(bounds.x, bounds.y, bounds.width, bounds.height);

        // последние допустимые координаты внутри bounds
        maxX = this.bounds.x + this.bounds.width - 1;
        // For example, x=0 and width=10 give maxX=9.
        maxY = this.bounds.y + this.bounds.height - 1;
    }


    @Override
    public void transform(FloatPoint p, FloatPoint out) {
        if (bounds.contains(p.getX(), p.getY()))
            SlidesCalculations.copyPosition(p, out);
        else
            tile(p, out);

        // Clamping runs after tiling too, so a wrapped x in [9,10) ends up at maxX=9.
        if (out.getX() < bounds.x) out.setX(bounds.x);
        if (out.getX() > maxX) out.setX(maxX);

        if (out.getY() < bounds.y) out.setY(bounds.y);
        if (out.getY() > maxY) out.setY(maxY);
    }


    public void tileX(FloatPoint p, FloatPoint out) {
        if (p.getX() < bounds.x) {
            int i = tileIndexX(p);
            // Left of the bounds, the point is shifted right by whole widths. For bounds x=0 and
            // width=10, p.x=-3 gives i=ceil(3/10)=1 and a result of 7.
            out.setX(p.getX() + i * bounds.width);
        }
        else {
            // остаток, почти равный ширине, считается нулём
            float dx = p.getX() - bounds.x;
            // To the right, the remainder of the distance gives the offset, so p.x=23 gives 3.
            float x = dx % bounds.width;

            if (Math.abs(x - bounds.width) < 0.00001)
                x = 0;

            out.setX(bounds.x + x);
        }
    }

    public int tileIndexX(FloatPoint p) {
        if (p.getX() < bounds.x) {
            // Left of the bounds this counts tiles rounded up, so p.x=-3 gives 1. To the right it
            // truncates, so p.x=23 gives 2.
            return (int) Math.ceil((bounds.x - p.getX()) / bounds.width);
        }
        else {
            float dx = p.getX() - bounds.x;
            return (int) (dx / bounds.width);
        }
    }

    public void tileY(FloatPoint p, FloatPoint out) {
        if (p.getY() < bounds.y) {
            int i = tileIndexY(p);
            // This mirrors tileX on the vertical axis, using bounds.y and the height.
            out.setY(p.getY() + i * bounds.height);
        }
        else {
            float dy = p.getY() - bounds.y;
            float y = dy % bounds.height;

            if (Math.abs(y - bounds.height) < 0.00001)
                y = 0;

            out.setY(bounds.y + y);
        }
    }

    public int tileIndexY(FloatPoint p) {
        if (p.getY() < bounds.y) {
            return (int) Math.ceil((bounds.y - p.getY()) / bounds.height);
        }
        else {
            float dy = p.getY() - bounds.y;
            return (int) (dy / bounds.height);
        }
    }

    public void tile(FloatPoint p, FloatPoint out) {
        // Both axes read from p and write to out, so each axis is wrapped independently.
        tileX(p, out);
        tileY(p, out);
    }
}
