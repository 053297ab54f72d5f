package app.chart;

/**
 * Line settings of a series style: weight, dash and fill kinds, gradient, cap and the arrow heads
 * at both ends.
 */
public class StyleProps implements Cloneable {
    /** Line weight in points. */
    public double width;
    /** Upper bound the drawn weight is cut to. */
    public double widthLimit;
    public int fillMode;
    public int dashType;
    public int gradientType;
    public int capType;
    public int startType;
    public int startWidth;
    public int startLength;
    public int endType;
    public int endWidth;
    public int endLength;

    public Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
