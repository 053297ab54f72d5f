/*
 * Declares the formatting a chart shape exposes: its fill and line format objects, its width and
 * rotation, a dash pattern, opacity and line-width floats, and a set of byte-valued properties,
 * most of them with a matching setter.
 */
package app.chart2;

/**
 * Implementations also satisfy Tagged4, so a ShapeTarget can be passed wherever that type is
 * expected.
 */
public interface ShapeTarget
    extends Tagged4
{

    public abstract ShapeFormat3 getFillFormat();

    public abstract MutableStyle getLineFormat();

    public abstract double getWidth();

    public abstract void setRotationAngle(double angle);

    public abstract byte getThemeIndex();

    public abstract void setThemeIndex(byte value);

    public abstract boolean isGradientFilled();

    public abstract byte getPatternType();

    public abstract byte getGreenLevel();

    public abstract byte getRedLevel();

    public abstract byte getBlueLevel();

    public abstract byte getIndentLevel();

    public abstract void setIndentLevel(byte value);

    public abstract byte getAlphaLevel();

    /**
     * What counts as the same format is decided by each implementation.
     */
    public abstract boolean isSameFormat(ShapeTarget other);

    public abstract void setPatternType(byte value);

    public abstract void setGreenLevel(byte value);

    public abstract void setRedLevel(byte value);

    public abstract void setBlueLevel(byte value);

    public abstract void setAlphaLevel(byte value);

    public abstract byte getOpacityLevel();

    public abstract byte getDashType();

    public abstract byte getStyleIndex();

    public abstract void setOpacityLevel(byte value);

    public abstract void setDashType(byte value);

    public abstract void setStyleIndex(byte value);

    public abstract byte getEdgeStyle();

    public abstract void setEdgeStyle(byte value);

    public abstract float[] getDashPattern();

    public abstract void setDashPattern(float pattern[]);

    public abstract float getOpacityValue();

    public abstract void setLineWidth(float width);
}
