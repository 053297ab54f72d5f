package app.chart2;

import app.graphics.brush.GraphicsPath;

/**
 * One path of a shape's geometry as MapRenderer.buildPaths builds it: the outline, its fill mode
 * (0 for none), whether it is stroked (1) and whether it is excluded (1 when the path's
 * extrusionOk is off), which keeps it out of the fill-tile bounds.
 */
public class HitInfo {
    public final GraphicsPath path;
    public final byte excluded;
    public final byte fill;
    public final byte stroke;

    public HitInfo(Shape shape, GraphicsPath path, int index, boolean excluded, byte fill, byte stroke) {
        this.path = path;
        this.excluded = (byte) (excluded ? 1 : 0);
        this.fill = fill;
        this.stroke = stroke;
    }
}
