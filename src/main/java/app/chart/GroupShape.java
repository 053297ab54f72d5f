package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupShape {
    public int row = -1;
    public int column = -1;
    public boolean hidden = false;
    public boolean locked = false;
    public int rowSpan = 1;
    public int colSpan = 1;
    public Hyperlink style = null;
    public Cell7 sheet = null;
    public int index = -1;
    public TableStyleElement formatting = null;
    public boolean dirty = false;
    public ArrayList extras = null;
    public String lookupKey = null;
    public HashMap lookup;
    public Workbook2 owner = null;

    /**
     * The column comes before the row in this constructor's argument order.
     */
    public GroupShape(int columnIndex, int rowIndex) {
        this.row = rowIndex;
        this.column = columnIndex;
    }

    public GroupShape(Cell7 cell, Workbook2 workbook) {
        this.sheet = cell;
        this.column = cell.getColumnIndex();
        this.row = cell.getRow();
        this.index = cell.getStyleIndex();
        this.formatting = cell.getFormatting();
        this.owner = workbook;
        // Key format: workbook name # row # column
        this.lookupKey = (String) workbook.cellNames.get(cell.sheet.workbook.name + "#" + (int) cell.getRow() + "#" + cell.getColumnIndex());
    }
}
