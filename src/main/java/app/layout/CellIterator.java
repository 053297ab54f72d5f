/*
 * Iterates over table cells, skipping any cell whose horizontal or vertical merge value is 2.
 * Subclasses decide through hasMoreCells whether the enumerator has another cell; hasNext does all
 * the advancing and next only returns the cell found.
 */
package app.layout;

import java.util.Iterator;

public abstract class CellIterator implements Iterator {
    public LabelPosition table;
    public CellReference enumerator;
    public ContentNode2 currentCell;

    public CellIterator(LabelPosition table) {
        this.table = table;
        this.enumerator = table.chart.copy();
    }

    @Override
    public boolean hasNext() {
        boolean hasCell;
        ContentNode2 cell;
        // Loops past cells with merge value 2 in either direction until it finds another cell or
        // runs out; calling next without hasNext returns the same cell again.
        do {
            hasCell = this.hasMoreCells();
            if (hasCell) {
                cell = this.enumerator.getCell();
            } else {
                cell = null;
            }

            this.currentCell = cell;
        } while (hasCell && (cell.properties.getHorizontalMerge() == 2 || cell.properties.getVerticalMerge() == 2));

        return hasCell;
    }

    public abstract boolean hasMoreCells();

    @Override
    public Object next() {
        return this.currentCell;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public static void throwBadDirection() {
        throw new IllegalStateException("Unknown cell enumeration direction.");
    }
}
