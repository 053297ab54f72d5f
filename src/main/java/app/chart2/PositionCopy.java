/*
 * Holds two integer offsets and its own point, into which the given point's coordinates are
 * copied.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class PositionCopy
{
    public FloatPoint vector = new FloatPoint();
    public int offsetX;
    public int offsetY;

    public PositionCopy(int x, int y, FloatPoint p) {
        this.offsetX = x;
        this.offsetY = y;
        this.vector.setX(p.getX());
        this.vector.setY(p.getY());
    }
}
