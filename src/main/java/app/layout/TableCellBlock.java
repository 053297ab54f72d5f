package app.layout;

/** The story of a header or footer (story types 6 to 11, and 5): its parts go into one row. */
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
