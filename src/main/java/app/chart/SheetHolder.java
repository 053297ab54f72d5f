package app.chart;

import app.text.Disposable;

/**
 * Holds the line format and the fill format of a chart part.
 */
public interface SheetHolder extends Disposable {
    RecordCursor getCursor();

    FillOwner getLayout();
}
