package app.chart;

/** The layout of a sheet's tables once their cells' border caches are made (see Theme). */
public class SelectionHelper extends Theme {
    public SelectionHelper(Table table) {
        super(table);
    }
}
