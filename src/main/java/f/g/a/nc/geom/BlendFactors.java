package f.g.a.nc.geom;

/**
 * Walks the outline of a shape one segment at a time. Segment kinds: 0 move, 1 line, 2 quadratic,
 * 3 cubic, 4 close.
 */
public interface BlendFactors {
    int SEG_MOVETO = 0;
    int SEG_LINETO = 1;
    int SEG_QUADTO = 2;
    int SEG_CUBICTO = 3;
    int SEG_CLOSE = 4;

    int getWindingRule();

    boolean isDone();

    void next();

    int currentSegment(float[] coords);

    int currentSegment(double[] coords);
}
