package app.chart;

/**
 * How a sheet's tables are laid out for lookup: the plain table list (TableHelper) or the one with
 * the cells' border caches made (SelectionHelper, set by Table.initOverlays).
 */
public abstract class Theme {
    public final Table table;

    protected Theme(Table table) {
        this.table = table;
    }
}
