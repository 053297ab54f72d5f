/*
 * Plain record for one table row: its cells, paragraph properties, repeat count (1 by default),
 * cell style and style name.
 */
package app.layout;

import java.util.ArrayList;

public final class TableRowModel {

    public ArrayList<CellState> cells = new ArrayList<CellState>();

    public ParagraphProps properties = new ParagraphProps();

    public int repeatCount = 1;
    public CellInfo cellStyle;
    public String styleName;

    public final int getCellCount() {
        return cells.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getCellCount() - 1.
     */
    public final CellState getCell(int cellIndex) {
        return cells.get(cellIndex);
    }

}
