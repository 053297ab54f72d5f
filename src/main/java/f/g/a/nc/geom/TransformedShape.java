package f.g.a.nc.geom;

import canvas.paint.Rectangle;
import canvas.paint.Shape;

/**
 * A shape seen through a transform: its outline is the source's outline with the transform applied.
 */
public class TransformedShape implements Shape {
    public final Shape source;
    public final AffineTransform transform;

    public TransformedShape(Shape source, AffineTransform transform) {
        this.source = source;
        this.transform = new AffineTransform(transform);
    }

    @Override
    public BlendFactors getPathIterator(AffineTransform at) {
        AffineTransform all = new AffineTransform(transform);
        if (at != null) {
            all.matrix.postConcat(at.matrix);
        }
        return source.getPathIterator(all);
    }

    /** The box around every point the outline visits. */
    @Override
    public PaletteEntry getBounds2D() {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double[] coords = new double[6];
        for (BlendFactors it = getPathIterator(null); !it.isDone(); it.next()) {
            int kind = it.currentSegment(coords);
            int points = kind == BlendFactors.SEG_CUBICTO ? 3 : kind == BlendFactors.SEG_QUADTO ? 2
                    : kind == BlendFactors.SEG_CLOSE ? 0 : 1;
            for (int i = 0; i < points; i++) {
                minX = Math.min(minX, coords[2 * i]);
                maxX = Math.max(maxX, coords[2 * i]);
                minY = Math.min(minY, coords[2 * i + 1]);
                maxY = Math.max(maxY, coords[2 * i + 1]);
            }
        }
        if (minX > maxX) {
            return new Rectangle();
        }
        int left = (int) Math.floor(minX), top = (int) Math.floor(minY);
        return new Rectangle(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
    }

    @Override
    public Rectangle copy() {
        return (Rectangle) getBounds2D();
    }
}
