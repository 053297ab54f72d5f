package app.chart;

import app.chart.common.AppHost;

/**
 * Several members do not match their names: getPalette and getBorder both hand out the point's
 * marker (a DrawableShape for a chart-context point, an Anchor for a plot-context point) and
 * getLayout a RecordCursor. isHidden and setVisible, and isLocked and setReadOnly, are separate members, and
 * nothing here ties their values together.
 */
public interface Options extends app.text.Disposable {
    boolean isActive();

    ByteSwap getStyle();

    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setRawValue(Object value);

    void setUnderline(boolean underline);

    void setStrikethrough(boolean strikethrough);

    void setFontName(String fontName);

    void setScale(double scale);

    void setVisible(boolean visible);

    boolean isLocked();

    void setReadOnly(boolean readOnly);

    double getRatio();

    void setWidth(int width);

    boolean isHidden();

    void setHeight(int height);

    boolean isSelected();

    void setDefaultValue(Object value);

    void setCompact(boolean compact);

    void setAutoSize(boolean autoSize);

    boolean isDirty();

    void setLabel(String label);

    void setOpacity(double opacity);

    boolean isReady();

    void setEnabled(boolean enabled);

    float getAlpha();

    void setMargin(double margin);

    Object getPalette();

    Object getBorder();

    void setBorderVisible(boolean visible);

    void setCaption(String caption);

    RecordCursor getLayout();

    String getText();

    void setSpacing(float spacing);

    double getPadding();

    int getCount();
}
