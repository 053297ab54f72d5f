/*
 * Holds a Brush, an x and a y offset and an integer index, all set by the constructor and left
 * public.
 */
package app.layout;

import app.codec2.Brush;

public final class GridPoint {

    public Brush bounds;
    public float offsetX;
    public float offsetY;
    public int index;

    public GridPoint(Brush canvas, float offsetX, float offsetY, int id) {
        this.bounds = canvas;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        index = id;
    }
}
