package app.layout;

/**
 * A cell spanning several columns, kept for the spanning pass of the table column layout: the cell,
 * the column it starts at and the number of columns it spans. width is the sort key of the pass
 * (RecordComparator), the starting column, so the cells are taken by their position.
 */
public final class GlyphMetrics {
    public ContentNode2 cell;
    public int startColumn;
    public int span;
    public int width;

    public GlyphMetrics(ContentNode2 cell, int startColumn) {
        this.cell = cell;
        this.startColumn = startColumn;
        this.span = cell.getCellFormat().getTextAlignmentValue();
        this.width = startColumn;
    }
}
