package app.chart;

/**
 * The sort state of a sheet or of its auto filter (the sort data record): the sorted range, its
 * flags and its sort columns.
 */
public class AutoFilter {
    /** Whose sort state this is: the sheet, or the auto filter (a CellFormat) it belongs to. */
    public Object criteria;
    public boolean hasHeaderRow;
    public boolean hasTotalRow;
    public int mode;
    public boolean enabled;
    /** The custom sort order's index (0 for none), written above the sort options. */
    public byte criteriaByte;
    public CellRect range;
    public ItemList15<ScanState> columnList = new ItemList15<ScanState>() {
    };

    public AutoFilter(Object owner) {
        this.criteria = owner;
    }

    public CellRect getRange() {
        return this.range;
    }
}
