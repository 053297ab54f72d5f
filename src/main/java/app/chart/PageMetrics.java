package app.chart;

import app.sheets.core.system.lang.imaging.PageSettings;

/**
 * The running count of a page output (SheetRenderer.renderDocument): the rows, columns and shapes
 * the page being written holds, cleared for each new page, and the position the next page starts
 * at, counted in rows and advanced by each written page's extent. finished is set once the output
 * is closed.
 */
public class PageMetrics {
    public double position;
    public int pageRows;
    public int pageColumns;
    public int pageShapes;
    public boolean finished;
    /** The settings of the last page written; null when the pages have none. */
    public PageSettings settings;
    /** The rows the last page written held, as update took them. */
    public int pageExtent;

    /** Takes over the page just written: its settings and its row count as its extent. */
    public void update(PageSettings settings) {
        this.settings = settings;
        this.pageExtent = this.pageRows;
    }

    public int getPageExtent() {
        return this.pageExtent;
    }
}
