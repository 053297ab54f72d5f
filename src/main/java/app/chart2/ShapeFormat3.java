package app.chart2;

/**
 * Outline settings of a shape: fill, dash, cap, join, arrowheads and width. Style values are byte
 * codes.
 */
public interface ShapeFormat3 extends Tagged4
{
    float getMiterLimit();

    /** The line's fill state (LineStyle2 keeps it as its ValueSelector). */
    Marker10 getFill();
    byte getDashStyle();
    byte getCapStyle();
    byte getJoinStyle();
    byte getLineStyle();
    byte getAlignment();
    byte getBeginArrowheadStyle();

    float[] getDashArray();

    /** The custom dash pattern, as getDashArray. */
    default float[] getCustomDashPattern() {
        return getDashArray();
    }

    /** The line style (single, double, thick-thin ...), as getLineStyle. */
    default byte getStyle() {
        return getLineStyle();
    }

    byte getBeginArrowheadLength();

    byte getBeginArrowheadWidth();
    byte getEndArrowheadStyle();
    byte getEndArrowheadLength();
    byte getEndArrowheadWidth();

    boolean isSameFormat(ShapeFormat3 obj);

    double getWidth();
}
