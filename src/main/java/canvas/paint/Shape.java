package canvas.paint;

import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.BlendFactors;
import f.g.a.nc.geom.PaletteEntry;

/**
 * A shape that reports its bounds, gives an integer Rectangle copy, and walks its outline under a
 * transform. The integer bounds answer to copy and to getBounds; a shape gives one of them.
 */
public interface Shape {

    public PaletteEntry getBounds2D();

    public default Rectangle copy() {
        return getBounds();
    }

    public default Rectangle getBounds() {
        return copy();
    }

    public BlendFactors getPathIterator(AffineTransform at);
}
