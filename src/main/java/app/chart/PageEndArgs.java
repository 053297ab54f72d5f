package app.chart;

/**
 * Passed to PageSavingCallback.pageEnd after a page is written. Clearing hasMorePages ends the
 * rendering after this page.
 */
public class PageEndArgs {
    public int pageIndex;
    public int pageCount;
    public boolean hasMorePages = true;

    public PageEndArgs(int pageIndex, int pageCount) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }
}
