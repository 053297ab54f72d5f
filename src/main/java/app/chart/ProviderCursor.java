package app.chart;

/**
 * The row cursor of a row-by-row write: walks the sheet's rows as RowCursor does and binds every
 * row view and cell it hands out to the caller's provider first.
 */
public class ProviderCursor extends RowCursor {
    public SpanIterator provider;
    public RowView boundRow;

    public ProviderCursor(WorksheetCells cells, SpanIterator provider) {
        super(cells);
        this.provider = provider;
    }

    @Override
    public Cell7 getRoot() {
        boolean fresh = this.valueRange == null;
        Cell7 cell = super.getRoot();
        if (cell != null && fresh) {
            if (this.rowCursor != this.boundRow) {
                this.boundRow = this.rowCursor;
                this.provider.bindRow(this.rowCursor);
            }
            this.provider.bindCell(cell);
        }
        return cell;
    }
}
