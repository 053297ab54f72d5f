package canvas.paint;

import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.BlendFactors;
import f.g.a.nc.geom.PaletteEntry;

/**
 * A shape that reports its bounds, gives an integer Rectangle copy, and walks its outline under a
 * transform. A shape gives its integer bounds as copy; getBounds reaches copy.
 */
public interface Shape {

    public PaletteEntry getBounds2D();

    public Rectangle copy();

    public default Rectangle getBounds() {
        return copy();
    }

    public BlendFactors getPathIterator(AffineTransform at);
}
