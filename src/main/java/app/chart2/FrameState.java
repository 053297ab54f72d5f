package app.chart2;

/**
 * The values of a text frame format, as FormatState holds them for a ParagraphFormat2: four
 * doubles, five byte settings, a pass count, an angle and a thickness, with the owning context.
 */
public interface FrameState extends Markable, VersionedNode {
    @Override
    ParentProvider getParent();

    /** The state's indent levels (FormatState.indentLevels), as a paragraph format's text properties view. */
    ItemProvider2 getIndentProvider();

    double getOpacity();
    void setOpacity(double opacity);

    double getSkew();
    void setSkew(double skew);

    double getOffsetX();
    void setOffsetX(double offsetX);

    double getScale();
    void setScale(double scale);

    byte getBlendMode();
    void setBlendMode(byte blendMode);

    byte getFillType();
    void setFillType(byte fillType);

    byte getLineStyle();
    void setLineStyle(byte lineStyle);

    byte getLayerCount();
    void setLayerCount(byte layerCount);

    byte getAlignment();
    void setAlignment(byte alignment);

    int getPassCount();

    double getAngle();

    float getThickness();
}
