package app.chart;

import java.util.Iterator;

public class ResultIterator implements Iterator {
    public Cell7 current;
    public Cursor2 cursor;
    public int index;
    public RowView source;

    public ResultIterator(RowView rowRegionImpl) {
        this.source = rowRegionImpl;
        this.cursor = rowRegionImpl.row.openCursor(-1, -1, false);
    }

    @Override
    public boolean hasNext() {
        if (this.cursor == null) {
            return false;
        }
        this.current = null;
        this.index = this.cursor.next();
        return this.index > -1;
    }

    @Override
    public Object next() {
        Cell7 cell7 = this.current;
        if (cell7 != null) {
            return cell7;
        }
        this.current = new Cell7(this.source, this.index);
        return this.current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
