package app.chart;

import app.layout.model.Font;

/**
 * The view state of a chart: layout metrics, palette, flags and its data cache.
 */
public interface ChartViewState {
    void setLayoutMetrics(Font font);

    void setPalette(Color2 color2);

    void setVisible(boolean z);

    void setLocked(boolean z);

    void setHidden(boolean z);

    void setPrintable(boolean z);

    void onClose();

    RecordCursor getDataCache();
}
