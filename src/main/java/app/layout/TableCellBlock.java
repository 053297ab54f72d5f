package app.layout;

/** Renderer node for a table cell. */
public final class TableCellBlock extends Story {

    @Override
    public final LayoutPart createRenderer(LayoutPart2 f) {
        // Parts of type 1024 get no renderer, so callers must handle null.
        if (f.getTypeFlags() == 1024)
            return null;
        // All other parts share one lazily created row renderer.
        if (firstPart == null) {
            TableRowLayout2 row = new TableRowLayout2();
            firstPart = row;
            // The row's owner is set by hand to this cell.
            row.owner = this;
            secondPart = row;
        }
        return firstPart;
    }

}
