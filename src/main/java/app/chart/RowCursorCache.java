/*
 * Keeps the most recent RowView so that repeated lookups in the same row reuse it. locate and
 * locateEntry build a new view only when the cached row's lastIndex does not match the request.
 * reset drops the cached view, and onEvent forwards a CellStyleList to it. index records the last
 * value given to locate or setIndex, and is -1 before either is called.
 */
package app.chart;

public class RowCursorCache extends SeekableCursor {
    public RowView cursor;
    public int index = -1;

    public RowCursorCache(WorksheetCells context, LayoutStore store) {
        super(context, store);
    }

    @Override
    public RowView locate(int index, boolean creatable) {
        this.index = index;
        if (this.cursor == null ||
                this.cursor.row.lastIndex() != this.store.table.rowOf(index)) {
            return this.cursor = new RowView(this.context,
                    this.store,
                    this.store.table.cursorAt(index),
                    creatable);
        }
        // On a hit, removeAt2(index) runs on the cached row before the row is returned.
        this.cursor.row.removeAt2(index);
        return this.cursor;
    }

    @Override
    public RowView locateEntry(int position, boolean allowResize, boolean lock, boolean offset) {
        // Unlike locate, this compares lastIndex with position directly rather than through rowOf.
        if (cursor == null || this.cursor.row.lastIndex() != position) {
            this.cursor = this.seekEntry(position, allowResize, lock, offset);
        } else if (!this.seekNext(this.cursor, allowResize, lock)) {
            // When seekNext fails, null is returned but the cached cursor is kept.
            return null;
        }
        return this.cursor;
    }

    @Override
    public void reset() {
        this.cursor = null;
    }

    @Override
    public void onEvent(CellStyleList towner) {
        if (this.cursor != null) {
            this.cursor.row.attach(towner);
        }
    }

    @Override
    public int currentIndex() {
        return this.index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
