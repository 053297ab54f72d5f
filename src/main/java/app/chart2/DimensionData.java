/*
 * Declares getters and setters for a set of layout and style measures. They don't always pair up:
 * setSpacing takes a float while getSpacing returns a double, and setHeight and setWidth have no
 * getters.
 */
package app.chart2;

public interface DimensionData {
    void setFlags(byte value);

    void setLeft(float value);

    void setTop(float value);

    void setRight(float value);

    void setBottom(float value);

    void setInset(float value);

    float getAlpha();

    double getScale();

    double getOffset();

    double getRatio();

    boolean isEnabled();

    double getAngle();

    void setAngle(double value);

    byte getMode();

    double getSpacing();

    void setSpacing(float value);

    double getDepth();

    void setDepth(double value);

    float getMargin();

    float getPadding();

    void setHeight(double value);

    void setWidth(double value);

    float getLineWidth();

    void setLineWidth(double value);

    float getWeight();

    void setWeight(double value);

    void setEnabled(boolean value);

    float getSize();
}
