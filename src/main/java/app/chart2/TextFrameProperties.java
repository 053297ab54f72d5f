package app.chart2;

/** The text frame of a shape: its insets and margins, anchoring, columns and spacing, and the text body. */
public interface TextFrameProperties {
    void setMarginLeft(float value);

    void setMarginRight(float value);

    float getMarginTop();

    float getMarginBottom();

    float getLineSpacing();

    void setAnchor(int value);

    float getIndent();

    ElementContainer getTextBody();

    float getSpacingAfter();

    int getAnchorType();

    float getLeftInset();

    float getTopInset();

    void setBottomInset(float value);

    void setTopInset(float value);

    void setColumnCount(int value);

    float getRightInset();

    int getRowCount();
}
