package app.chart;

/**
 * One entry of a workbook's page layout: the sheet a page belongs to and, for a sheet printed in
 * several parts (print areas), the part, or -1 for none. The renderers start a new output section
 * when either changes between consecutive pages.
 */
public class PageBreakInfo {
    public int sheetIndex;
    public int partIndex = -1;
    /** The cells the page prints. */
    public CellRect range;

    public PageBreakInfo(int sheetIndex, int partIndex) {
        this.sheetIndex = sheetIndex;
        this.partIndex = partIndex;
    }
}
