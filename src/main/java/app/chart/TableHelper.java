package app.chart;

/** The plain layout of a sheet's tables (see Theme). */
public class TableHelper extends Theme {
    public TableHelper(Table table) {
        super(table);
    }
}
