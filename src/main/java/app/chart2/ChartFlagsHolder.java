/*
 * Declares the flag, count and index accessors of a chart content holder, plus a getter for a
 * text-body style host.
 */
package app.chart2;

public interface ChartFlagsHolder extends ContentHolder
{
    void setVisible(boolean value);

    /** The slide the frame is on. */
    StyleHost getTextBody4();

    void setSmooth(boolean value);

    boolean isInverted();

    boolean isAutoScaled();

    int getCount2();

    void setShowLabels(boolean value);

    boolean isLocked();

    void setReversed(boolean value);

    boolean isEnabled();

    void setIndex(int value);
}
