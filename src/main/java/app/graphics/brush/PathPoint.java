/*
 * Holds a single RenderState passed in at construction.
 */
package app.graphics.brush;

public final class PathPoint{
    public RenderState point;

    public PathPoint(RenderState point) {
        this.point = point;
    }
}
