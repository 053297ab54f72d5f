package app.chart;

/**
 * The row store of a sheet: the table of rows, the data source that reads rows and cells from it
 * (rows), and a cursor that reuses the last row view for lookups by row (rowCache).
 */
public class LayoutStore {
    public WorksheetCells sheet;
    public DrawingTable table;
    public DataSource rows;
    public SeekableCursor rowCache;
    // outline levels of the rows and the rows' outline display flags, as the sheet writers store them
    public byte levelCount;
    public byte optionFlags;

    public LayoutStore(WorksheetCells sheet, DrawingTable table) {
        this.sheet = sheet;
        setRangeList(table);
    }

    /**
     * Binds the store to table and rebuilds the views over it. A table that reuses its cursor
     * (autoCalc sheets) gets a row cursor that keeps no view of its own.
     */
    public void setRangeList(DrawingTable table) {
        this.table = table;
        this.rows = table.newNode(sheet, this, 0);
        this.rowCache = sheet.autoCalc ? new ChildLayerTree(sheet, this) : new RowCursorCache(sheet, this);
    }

    /** The data source type rows was made with: 0 normal; the renderers switch to 16/17 while they work. */
    public int mode;

    /** Replaces the data source with one of the given type over the same table. */
    public void setMode(int mode) {
        this.mode = mode;
        this.rows = table.newNode(sheet, this, mode);
    }

    /** Back to the normal data source after setMode. */
    public void restore() {
        setMode(0);
    }

    /**
     * The row sizes cache a reader or renderer installs while it works; the renderers save it per
     * sheet and put it back before a page is redrawn.
     */
    public IntMatrix matrix;

    /**
     * Installs the row sizes cache: a SeriesModel over this store, giving the rows' heights in
     * pixels at the screen resolution. The reader asks with (0, false) and the renderers with
     * (2, true); nothing in the tree tells the two apart, so both get the same cache.
     */
    public void init(int mode, boolean exact) {
        this.matrix = new SeriesModel(sheet, this);
    }

    /** init under the name the renderers use. */
    public void setCacheMode(int mode, boolean exact) {
        init(mode, exact);
    }

    /** Drops the row sizes cache, as the renderers do once the sheet is restored. */
    public void clearCache() {
        this.matrix = null;
    }

    /**
     * Moves the references that the other sheets' formulas hold into this sheet when the cells of
     * removed are deleted and those of moved shift onto them: columns for a column delete, else
     * rows. References into removed become #REF!. This sheet's own formulas are moved row by row
     * by the caller.
     */
    public void shiftRange(CellRect removed, CellRect moved, boolean columns) {
        Worksheet own = sheet.workbook;
        WorksheetCollection book = own.workbook;
        int index = columns ? removed.firstCol : removed.firstRow;
        int count = columns ? removed.firstCol - moved.firstCol : removed.firstRow - moved.firstRow;
        for (int s = 0; s < book.getCount(); s++) {
            Worksheet other = book.getSheet(s);
            if (other == own || other.cells == null || other.cells.rowTable == null) {
                continue;
            }
            IndexedItemPool pool = other.cells.rowTable;
            for (int i = 0; i < pool.items.length; i++) {
                ByteValue formula = pool.items[i];
                if (formula == null || formula.data == null) {
                    continue;
                }
                if (columns) {
                    f.g.a.mc.draw.ByteUtil.shiftFormula(own, false, index, count, formula.col, formula.col, -1, -1, formula.data);
                } else {
                    f.g.a.mc.draw.ByteUtil.shiftFormulaRows(own, false, index, count, formula.row, formula.row, -1, -1, formula.data);
                }
            }
        }
    }

    /** Index of row in the table, or -(insertion point) - 1 when the row has no entry. */
    public int indexOfRow(int row) {
        return table.indexOf(row);
    }

    public int indexOf(int row) { return indexOfRow(row); }

    /**
     * The view of row. With lookupOnly a missing row gives null; else an entry is made for it and,
     * with resetCount, the sheet's cached cell count is dropped.
     */
    public RowView getRow(int row, boolean lookupOnly, boolean resetCount, boolean sized) {
        return rowCache.locateEntry(row, lookupOnly, resetCount, sized);
    }

    /** The view of the table entry at index. */
    public RowView rowAt(int index, boolean sized) {
        return rowCache.locate(index, sized);
    }

    /** Makes an entry for row at insertion point index and returns its view. */
    public RowView insertRow(int row, int index, boolean sized) {
        CharStyle style = new CharStyle();
        style.init(row, sheet);
        int at = table.insertRow(index, style, -1);
        rowCache.setIndex(at);
        sheet.cachedCount = -1L;
        return new RowView(sheet, this, table.cursorAt(at), sized);
    }

    /** The view of row, made when the row has no entry yet. */
    public RowView rowFormat(int row) {
        return getRow(row, false, true, false);
    }

    /** The cell at row and column, made when missing unless lookupOnly (then null when it doesn't exist). */
    public Cell7 getCell(int row, int column, boolean lookupOnly, boolean resetCount, boolean first) {
        RowView view = getRow(row, lookupOnly, resetCount, false);
        return view == null ? null : view.openCell(column, lookupOnly, first);
    }

    public Cell7 fetchCell(int row, int column, boolean lookupOnly, boolean resetCount, boolean first) {
        return getCell(row, column, lookupOnly, resetCount, first);
    }

    /** Height of row in points; a row without entry has the sheet's default height. */
    public double rowHeightPoints(int row) {
        RowView view = getRow(row, true, false, false);
        return view == null ? sheet.getDefaultHeight() : view.getRowHeight();
    }

    /** Height of row in pixels at the screen DPI. */
    public int rowHeightPixels(int row) {
        return (int) (rowHeightPoints(row) * MathUtil.getDpi() / 72.0);
    }
}
