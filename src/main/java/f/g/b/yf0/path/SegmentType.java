package f.g.b.yf0.path;

/**
 * Kinds of path segment, for lines, quadratic curves and cubic curves.
 */
public enum SegmentType {

    /**
     * A straight line path segment.
     */
    LINE,

    /**
     * A quadratic parametric curve.
     */
    QUAD,

    /**
     * A cubic parametric curve.
     */
    CURVE,

}
