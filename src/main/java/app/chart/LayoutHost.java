package app.chart;

/**
 * A series source that owns a renderer cursor and a layout, and is released by dispose.
 */
public interface LayoutHost extends SeriesSource {
    void dispose();

    RecordCursor getCursor();

    FillOwner getLayout();
}
