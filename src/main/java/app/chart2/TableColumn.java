/*
 * Exposes one column of a table as a collection of its cells, all resolved through the parent
 * `RowCollection`. The count is the owner's row count, and child r is the cell in row r at this
 * column's resolved index. `resolveIndex` lazily numbers every entry of the collection before
 * returning this column's index. `setWidth` marks the collection dirty and, on its first real
 * change, refreshes the cells and the frame flags.
 */
package app.chart2;

import app.collections.ObjectList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.media.chunks.FilteredIterator;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public final class TableColumn extends AbstractCollection implements SizedElement {

    /**
     * Stays -1 until the collection's renumbering in `resolveIndex` assigns a position.
     */
    public int index = -1;
    public int getIndex() { return this.index; }
    public double width;
    public double minWidth = 0;
    public boolean laidOut = false;


    @Override
    public final void setWidth(double width) {
        if (this.width != width) {
            getRowCollection().isClean = false;
            // The refresh runs only on the first width change that differs; after that, `laidOut`
            // stays true and later changes just store the width.
            if (!laidOut) {
                laidOut = true;
                for (int r = 0; r < count(); r++) {
                    TableCell cell = getChild(r).getRootCell();
                    cell.refreshVisible();
                    // Skips the rows covered by a vertical merge, so each root cell is refreshed
                    // once; a root cell at r = 0 with `rowSpan` 3 moves the next visit to row 3.
                    r += cell.rowSpan - 1;
                }
                getFrame().refreshFlags();
            }
        }
        this.width = width;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    public final double getMinWidth() {
        // `minWidth` is filled in by the collection's position update, so the update runs before
        // the field is read.
        getRowCollection().updatePositions();
        return minWidth;
    }


    public TableColumn(RowCollection dp, double width) {
        super(dp);

        this.width = width;
    }

    @Override
    public TableCell getChild(int index) {
        return getRowCollection().owner.rowAt(index).getCell(resolveIndex());
    }

    @Override
    public GraphicFrame getFrame() {
        return getRowCollection().owner.table;
    }


    @Override
    public void copyInto(SystemArray arr, int offset) {
        // An empty column leaves the target array untouched.
        if (count() < 1) {
            return;
        }

        ObjectList tempList = new ObjectList(count());

        for (int i = 0; i < count(); i++) {
            tempList.add(getItem(i));
        }

        tempList.copyRange(0, arr, offset, count());
    }

    @Override
    public ObjectIterator<CompositeMarker> createIterator() {
        ResizableArray<CompositeMarker> tempList = new ResizableArray<CompositeMarker>(count());
        for (int i = 0; i < count(); i++) {
            tempList.appendItem(getChild(i));
        }

        // The iterator walks a snapshot of the cells taken when it is created.
        return new FilteredIterator<CompositeMarker>(tempList.objectIterator().copyValue(), emptyHandler, null);
    }

    @Override
    public int count() {
        return getRowCollection().owner.rowCount();
    }

    public final RowCollection getGrid() {
        return getRowCollection();
    }

    public final RowCollection getRowCollection() {
        return ObjectConverter.castOrNull(this.parent, RowCollection.class);
    }

    /**
     * Get Col Index (get after re arrange collection)
     *
     * @return Column's index
     */
    public final int resolveIndex() {
        RowCollection grid = getRowCollection();
        // Renumbers every entry of the collection once and then sets `allVisible`, so later calls
        // return the stored index without renumbering.
        if (!grid.allVisible) {
            for (int i = 0; i < grid.rowCount(); i++) {
                (grid.rowAt(i)).index = i;
            }
            grid.allVisible = true;
        }

        return index;
    }

}
