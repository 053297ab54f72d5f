package app.chart2;

/**
 * Outline settings of a shape: fill, dash, cap, join, arrowheads and width. Style values are byte
 * codes.
 */
public interface ShapeFormat3 extends Tagged4
{
    float getMiterLimit();

    FillFormat getFill();
    byte getDashStyle();
    byte getCapStyle();
    byte getJoinStyle();
    byte getLineStyle();
    byte getAlignment();
    byte getBeginArrowheadStyle();

    float[] getDashArray();

    byte getBeginArrowheadLength();

    byte getBeginArrowheadWidth();
    byte getEndArrowheadStyle();
    byte getEndArrowheadLength();
    byte getEndArrowheadWidth();

    boolean isSameFormat(ShapeFormat3 obj);

    double getWidth();
}
