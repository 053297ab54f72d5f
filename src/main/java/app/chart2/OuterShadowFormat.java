package app.chart2;

/**
 * An outer shadow's settings as a shape's effect format hands them out: blur, distance, spread,
 * offsets, scales, alignment, whether it turns with the shape, and its colour.
 */
public interface OuterShadowFormat {
    float getBlurRadius();

    void setBlurRadius(float value);

    double getDistance();

    void setDistance(double value);

    double getSpread();

    void setSpread(double value);

    double getOffsetX();

    void setOffsetX(double value);

    double getOffsetY();

    void setOffsetY(double value);

    double getScaleX();

    void setScaleX(double value);

    double getScaleY();

    void setScaleY(double value);

    byte getAlignment();

    void setAlignment(byte value);

    boolean isAutoSize();

    void setRotateWithShape(boolean value);

    ParagraphFormat getBorder();
}
