package app.chart;

/**
 * Reads and writes pen properties on the target shape. getPen fetches them again on each call, so
 * nothing is cached.
 */
public class PenState
{

    public DrawingObject target;

    public AttributeBlock getPen() {
        return target.drawContext.getPrimary();
    }

    /** The same properties under the name the shape converter uses. */
    public AttributeBlock getProperties() {
        return getPen();
    }

    public PenState(DrawingObject dr) {
        target = dr;
    }

    public void setWidth(double value) {
        getPen().setFloatProperty(521, (float)(value));
    }

    public void setVisible(boolean value) {
        // Writes bit 1 of property 575, the bit isEnabled reads.
        getPen().setBoolProperty(575, 1, value);
    }

    public Color2 getColor() {
        // Default colour used when property 513 is unset.
        Color2 background = Color2.fromArgbInt(8421504);
        return getPen().getColorProperty(513, background);
    }

    public double getAlpha() {
        return getPen().getFloatProperty(516, 1.0F);
    }

    public double getLeftMargin() {
        // Stored integers are divided by 12700, so the default 25400 yields 2.0.
        return  ((double) getPen().getIntProperty(517, 25400) / 12700.0);
    }

    public double getRightMargin() {
        return  ((double) getPen().getIntProperty(518, 25400) / 12700.0);
    }

    public double getTopMargin() {
        return  ((double) getPen().getIntProperty(519, 25400) / 12700.0);
    }

    public double getBottomMargin() {
        return  ((double) getPen().getIntProperty(520, 25400) / 12700.0);
    }

    public double getLineWidth() {
        return getPen().getFloatProperty(521, 1.0F);
    }

    public double getOffsetValue() {
        return getPen().getFloatProperty(522, 0.0F);
    }

    public double getRatio() {
        return getPen().getFloatProperty(524, 1.0F);
    }

    public double getInnerLeft() {
        return ((double) getPen().getIntProperty(528, 0) / 12700.0);
    }

    public double getInnerRight() {
        return ((double) getPen().getIntProperty(529, 0) / 12700.0);
    }

    public boolean isEnabled() {
        return getPen().getBoolProperty(575, 1, false);
    }

    public boolean isHidden() {
        return getPen().getBoolProperty(575, 0, false);
    }

    /** Whether the shape casts a shadow (the form controls' 3-D shading); isEnabled's bit. */
    public boolean isShown() {
        return isEnabled();
    }

    public boolean isSupported() {
        return isEnabled();
    }

    /** Shadow scale x to x (property 521). */
    public double getScaleX() {
        return getLineWidth();
    }

    /** Shadow scale y to y (property 524). */
    public double getScaleY() {
        return getRatio();
    }

    /** Shadow scale y to x (property 522): the horizontal skew. */
    public double getSkewX() {
        return getOffsetValue();
    }

    /** Shadow origin x (property 528); only its sign picks the alignment. */
    public double getAlignX() {
        return getInnerLeft();
    }

    public double getAlignY() {
        return getInnerRight();
    }
}
