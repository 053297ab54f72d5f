package app.chart;

import java.util.ArrayList;

/**
 * A pivot table of a worksheet, as the pivot records read and write it.
 */
public class PivotTable {
    /**
     * Option bits of the view: 1 hidden, 2 password protected, 4 protected, 8 locked, 16 written
     * back as bit 2 of the view flags.
     */
    public byte flags;
    public boolean autoFit;
    public boolean compactMode;
    public String keyText;

    public String getKeyText() {
        return keyText;
    }

    public void setKeyValue(String keyText) {
        this.keyText = keyText;
    }

    public boolean isHidden() {
        return (flags & 1) != 0;
    }

    public boolean isPasswordProtected() {
        return (flags & 2) != 0;
    }

    public boolean isProtected() {
        return (flags & 4) != 0;
    }

    public boolean isLocked() {
        return (flags & 8) != 0;
    }

    public int cacheId;
    public String name;
    public int[][] itemMatrix;
    public int[][] df;
    public int[][] pageMatrix;
    public FormatInfo headerStyle = new FormatInfo();
    /** The table's range, its header row, and its first data row and column. */
    public int startRow;
    public int endRow;
    public int startCol;
    public int endCol;
    public int headerRow;
    public int dataRow;
    public int dataCol;
    /** Page fields per line (0 for all in one line), and their order: 0 down then over, 1 over then down. */
    public int fieldsPerLine;
    public int pageOrder;
    public int pageRowCount;
    public int pageColumnCount;
    public ArrayList rowHeaders;
    public ArrayList columnHeaders;
    public ArrayList formatRecords;
    public ArrayList layoutRows;
    public ArrayList rawRecords;
    public ArrayList rowsList;
    public ArrayList columnsList;
    public boolean showRowTotals = true;
    public boolean showColumnTotals = true;
    public boolean showAllItems;
    public boolean showEmptyItems;
    public boolean showHeaders = true;
    public boolean showRowHeaders = true;
    public boolean compactForm;
    public boolean compactIndices;
    public boolean compactRows;
    public boolean gridDropZones;
    public boolean mergeItems;
    public boolean indentRows;
    public boolean autoRefresh;
    public boolean lastRowShown;
    public boolean valid;
    public boolean initialized;
    public boolean isRebuilding;
    public boolean formatted;
    public boolean shouldRecalc;
    public boolean isDirty;
    public ArrayList rowValues;
    public boolean showErrorText;
    public boolean showEmptyText = true;
    public String errorText = "";
    public String emptyText = "";

    public String getName() {
        return name;
    }

    public int getFieldsPerLine() {
        return fieldsPerLine;
    }

    public void setFieldsPerLine(int fieldsPerLine) {
        this.fieldsPerLine = fieldsPerLine;
    }

    public int getDisplayFlags() {
        return fieldsPerLine;
    }

    public int getPageOrder() {
        return pageOrder;
    }

    public int getFieldFlag1() {
        return pageOrder;
    }


    public boolean hasRowGrandTotal() {
        return showRowTotals;
    }

    public boolean hasColumnGrandTotal() {
        return showColumnTotals;
    }

    public boolean isRowGrand() {
        return showRowTotals;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isCompactRows() {
        return compactRows;
    }

    public boolean isFormatted() {
        return formatted;
    }

    public boolean isLastRowShown() {
        return lastRowShown;
    }

    public boolean showsErrorText() {
        return showErrorText;
    }

    public boolean showsEmptyText() {
        return showEmptyText;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getEmptyText() {
        return emptyText;
    }

    /** The whole table. */
    public CellRect getCombinedRange() {
        return new CellRect(startRow, startCol, endRow, endCol);
    }

    /** The data cells: from the first data row and column to the table's end. */
    public CellRect getDataRange() {
        return new CellRect(dataRow, dataCol, endRow, endCol);
    }

    /** The page fields above the table, one blank row between; null without page fields. */
    public CellRect getPageRange() {
        if (pageRowCount == 0) return null;
        return new CellRect(startRow - pageRowCount - 1, startCol, startRow - 2, startCol + 2 * pageColumnCount - 1);
    }
}
