/*
 * Walks a row's cells through a cursor opened on the row. hasNext advances the cursor once and
 * sets pending, so repeated calls do not skip cells. next wraps the current index in a Cell7 and
 * clears pending.
 */
package app.chart;

import java.util.Iterator;

public class ResultIterator implements Iterator {
    public Cell7 current;
    public Cursor2 cursor;
    public int index;
    public RowView source;
    public boolean pending;

    public ResultIterator(RowView rowRegionImpl) {
        this.source = rowRegionImpl;
        this.cursor = rowRegionImpl.row.openCursor(-1, -1, false);
    }

    @Override
    public boolean hasNext() {
        if (this.cursor == null) {
            return false;
        }
        // A second call before next keeps the position the first one moved to.
        if (!this.pending) {
            this.current = null;
            this.index = this.cursor.next();
            this.pending = true;
        }
        return this.index > -1;
    }

    @Override
    public Object next() {
        // A second next without hasNext returns the same cell again.
        Cell7 cell7 = this.current;
        if (cell7 != null) {
            return cell7;
        }
        this.pending = false;
        this.current = new Cell7(this.source, this.index);
        return this.current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
