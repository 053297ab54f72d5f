/*
 * Lookups resolve without keeping any position: locate wraps the store table's cursor at the given
 * path in a new RowView, locateEntry defers to the inherited seekEntry, and the index methods keep
 * nothing.
 */
package app.chart;

public class ChildLayerTree extends SeekableCursor
{
    public ChildLayerTree(WorksheetCells sheet, LayoutStore layout)
    {
        super(sheet, layout);
    }


    @Override
    public RowView locate(int path, boolean cd)
    {
        return new RowView(context, store, store.table.cursorAt(path), cd);
    }

    @Override
    public RowView locateEntry(int x, boolean approx, boolean endOffset, boolean cd)
    {        
        return seekEntry(x, approx, endOffset, cd);
    }

    @Override
    public void reset()
    {
    }

    @Override
    public int currentIndex()
    {
        return -1;
    }

    @Override
    public void setIndex(int x)
    {
    }
}
