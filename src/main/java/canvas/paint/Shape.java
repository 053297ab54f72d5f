package canvas.paint;

import f.g.a.nc.geom.AffineTransform;
import canvas.geom.BlendFactors;
import canvas.geom.PaletteEntry;

/**
 * A shape that reports its bounds, gives an integer Rectangle copy, and walks its outline under a
 * transform.
 */
public interface Shape {

    public PaletteEntry getBounds2D();

    public Rectangle copy();

    public BlendFactors getPathIterator(AffineTransform at);
}
