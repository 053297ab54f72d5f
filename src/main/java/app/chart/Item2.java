package app.chart;

import app.layout.model.Font;

/**
 * A laid-out chart item: its layout, renderer, format and the settings the layout writes.
 */
public interface Item2 {
    boolean isSelected();

    FillOwner getLayout();

    RecordCursor getRenderer();

    FlagSet2 getFormat();

    void dispose();

    void setLocked(boolean compact);

    void setMode(int offsetX);

    void setWidth(int offsetY);

    void setVisible(boolean autoX);

    void setFocusable(boolean autoY);

    void setEnabled(boolean enabled);

    void setSelectedIndex(int width);

    void setLevel(int height);

    void setPalette(Color2 color);

    void setShowBorders(boolean autoSize);

    void setDataModel(Font font);

    Color2 getPalette();

    Font getModel();
}
