package app.chart;

/** Told about each page of a rendering before and after it is written (DisplayOptions.pageSavingCallback). */
public interface PageSavingCallback {
    void pageStart(PageStartArgs args);

    void pageEnd(PageEndArgs args);
}
