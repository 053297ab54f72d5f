/*
 * Wraps a rectangle as a path geometry and hands it to ClipState. Rectangles can come from plain
 * ints, an IntRectangle or a float Bounds. The no-argument constructor and clone each build their
 * region from a cloned geometry rather than passing an existing one along.
 */
package app.layout.model;

import f.g.a.nc.geom.PaletteEntry;
import f.g.a.nc.geom.PathGeometry;
import app.layout.model.clip.ClipState;
import canvas.paint.Rectangle;

public class ClipRegion extends ClipState implements Cloneable {
    // Default region covering a very large area
    public static final ClipRegion UNBOUNDED = new ClipRegion(-4194304, -4194304, 8388608, 8388608);

    public ClipRegion() {
        // Builds from a clone of UNBOUNDED's geometry rather than from the shared static instance
        // itself.
        super((PathGeometry) ((PathGeometry) UNBOUNDED.geometry).clone());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new ClipRegion((PathGeometry) ((PathGeometry) this.geometry).clone());
    }

    public ClipRegion(int x, int y, int width, int height) {
        super(new PathGeometry(new Rectangle(x, y, width, height)));
    }

    public ClipRegion(IntRectangle intRectangle) {
        super(new PathGeometry(new Rectangle(intRectangle.x, intRectangle.y, intRectangle.width, intRectangle.height)));
    }

    public ClipRegion(Bounds bounds) {
        // Bounds holds fractional coordinates, since IntRectangle.roundFrom rounds them, so this
        // uses the float rectangle form and keeps them unrounded.
        super(new PathGeometry(new PaletteEntry.Float(bounds.x, bounds.y, bounds.width, bounds.height)));
    }

    public ClipRegion(PathGeometry pathGeometry) {
        super(pathGeometry);
    }
}
