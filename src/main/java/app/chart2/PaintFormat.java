package app.chart2;

/**
 * The line format of a shape or chart part: width, dash, edge and the colour levels of the line,
 * with the fill of the line. LineFormat2 is the element callers hold, LineFormatImpl its data.
 */
public interface PaintFormat {
    MutableStyle getLineFormat();

    ShapeFormat3 getFillFormat();

    boolean isGradientFilled();

    boolean isSameFormat(PaintFormat other);

    double getWidth();

    void setLineWidth(float value);

    void setMiterLimit(float value);

    void setRotationAngle(double value);

    float getOpacityValue();

    float[] getDashPattern();

    void setDashPattern(float[] value);

    byte getDashType();

    void setDashType(byte value);

    byte getEdgeStyle();

    void setEdgeStyle(byte value);

    byte getPatternType();

    void setPatternType(byte value);

    byte getStyleIndex();

    void setStyleIndex(byte value);

    byte getThemeIndex();

    void setThemeIndex(byte value);

    byte getIndentLevel();

    void setIndentLevel(byte value);

    byte getOpacityLevel();

    void setOpacityLevel(byte value);

    byte getAlphaLevel();

    void setAlphaLevel(byte value);

    byte getRedLevel();

    void setRedLevel(byte value);

    byte getGreenLevel();

    void setGreenLevel(byte value);

    byte getBlueLevel();

    void setBlueLevel(byte value);
}
