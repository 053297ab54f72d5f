package app.chart;

/**
 * A test run on one cell of a row's store: cells is the row's store and index the cell's slot in
 * it. Cell searches (WorksheetCells.findCell and findMatch) ask it for each cell they pass.
 */
public interface ExtendedContext {
    boolean matches(BitArray cells, int index);
}
