package app.layout;

/** Renderer node for a table cell. */
public final class TableCellBlock extends Story {

    @Override
    public final Renderer createRenderer(LayoutPart2 f) {
        // Parts of type 1024 get no renderer, so callers must handle null.
        if (f.getTypeFlags() == 1024)
            return null;
        // All other parts share one lazily created row renderer.
        if (firstRenderer == null) {
            TableRowLayout2 row = new TableRowLayout2();
            firstRenderer = row;
            // The row's parent is set by hand to this cell.
            row.parent = this;
            lastRenderer = row;
        }
        return firstRenderer;
    }

}
