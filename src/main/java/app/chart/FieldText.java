package app.chart;

public class FieldText {

    public int position;
    public boolean active;
    public CellCollection context = null;
    public boolean flagged;

    /**
     * Text of the cell at this position, in the row offset by the converter's header row.
     */
    public final String toText() {
        SheetConverter converter = context.owner;
        CellSpan view = SheetFactory.open(converter.context.owner, converter.sheetIndex);
        WorksheetCells cells = view.owner.owner.cells;
        // The row is the view's start row plus headerRow, less one; start 5 with headerRow 2 gives
        // row 6.
        int row = view.startRow + converter.headerRow - 1;
        return cells.getOrCreateCellAt(row, position).getStringValue();
    }

    public FieldText(CellCollection screen) { this.context = screen; }
}
