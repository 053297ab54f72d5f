package app.chart;

import java.util.ArrayList;

/**
 * A set of ranges over the sheets of one workbook: the book's named ranges
 * (WorksheetCollection.getNamedRanges) or a new selection (Workbook.createSelection).
 */
public class RangeSelection {
    public WorksheetCollection sheets;
    /** The option bits given to initialize. */
    public int options;
    /** The defined names whose ranges the selection holds. */
    public ArrayList names = new ArrayList();

    public RangeSelection(WorksheetCollection sheets) {
        this.sheets = sheets;
    }

    /** Binds the selection to the sheets with the given option bits; the held ranges are dropped. */
    public void initialize(WorksheetCollection sheets, int options) {
        this.sheets = sheets;
        this.options = options;
        this.names.clear();
    }
}
