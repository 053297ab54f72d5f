package app.chart;

/**
 * The cell style store of a workbook (WorksheetCollection.styleStore): styles by index. The
 * workbook's own table is a StyleTable4; other stores stand in for it while a file is written
 * row by row.
 */
public interface TypeRegistry {

    TableStyleElement getStyle(int index);

    int getStyleCount();

    void setStyle(int index, TableStyleElement style);

    /** The index of the style; -1 when the store does not hold it. */
    int indexOf(TableStyleElement style);

    /** Adds the style unless the store holds it already; returns its index. */
    int registerStyle(TableStyleElement style);

    /** Whether styles were added or replaced since the store was made. */
    default boolean isModified() {
        return false;
    }

    /** Whether this is the workbook's style table (a StyleTable4). */
    default boolean isStyleTable() {
        return false;
    }

    /** Whether named styles can be added to the store (a table; not a row-by-row store). */
    default boolean isLightCells() {
        return false;
    }

    default TableStyleElement get(int index) {
        return getStyle(index);
    }

    /** The style at the XF index (the column list's name for getStyle). */
    default TableStyleElement getFormat(int index) {
        return getStyle(index);
    }

    default TableStyleElement getCellFormat(int index) {
        return getStyle(index);
    }

    default int getCount() {
        return getStyleCount();
    }

    default int count() {
        return getStyleCount();
    }
}
