/*
 * Holds an ordered list of TableRowModel rows together with the NameTable it was built with, a
 * props list and several indices. getItem and iteration read items directly, so an index outside
 * 0..size-1 throws IndexOutOfBoundsException.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeList implements Iterable<TableRowModel>
{
    public NameTable context;
    public ItemList2   props;
    public ArrayList<TableRowModel> items;
    public TextStyle4 owner;
    public int          columnIndex;
    public int          startIndex;
    public int          endIndex;
    /** The widest row's cell count. */
    public int          count;
    /** The table width in twips the cell widths are computed from. */
    public int          rowIndex;

    public final TableRowModel getItem(final int index) {
        return this.items.get(index);
    }

    @Override
    public final Iterator<TableRowModel> iterator() {
        return this.items.iterator();
    }

    public ShapeList(final NameTable context) {
        this.props = new ItemList2();
        this.items = new ArrayList<>();
        this.context = context;
    }
}
