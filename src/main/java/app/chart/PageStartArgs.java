package app.chart;

/**
 * Passed to PageSavingCallback.pageStart before a page is written: the page's index and the page
 * count. Clearing hasOutput leaves the page out of the output.
 */
public class PageStartArgs {
    public int pageIndex;
    public int pageCount;
    public boolean hasOutput = true;

    public PageStartArgs(int pageIndex, int pageCount) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }
}
