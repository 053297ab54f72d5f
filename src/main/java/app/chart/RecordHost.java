package app.chart;

import app.layout.model.Font;

/**
 * A chart part with a style, flags and a record cursor, released with release.
 */
public interface RecordHost {
    void release();

    void setSheetCache(Font sheetCache);

    void setVisible(boolean value);

    void setPrinting(boolean value);

    RecordCursor getCursor();

    void setFrozen(boolean value);

    void setAutoFit(boolean value);

    void setStyle(Color2 style);
}
