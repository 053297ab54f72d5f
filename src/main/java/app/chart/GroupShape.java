/*
 * Plain mutable record of a shape's grid position, span, visibility, style, formatting and owner,
 * with every field public and read or set directly by other code.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupShape {
    /**
     * Minus one marks a row, column or index not yet set.
     */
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
     * The column comes first and the row second, the reverse of the field order.
     */
    public GroupShape(int columnIndex, int rowIndex) {
        this.row = rowIndex;
        this.column = columnIndex;
    }
}
