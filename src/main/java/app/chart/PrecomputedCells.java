package app.chart;

import java.util.HashMap;

/**
 * Cell values given before a calculation: cells maps a cell's PackedCellKey (sheet, row, column)
 * to its value, which formulas read instead of the stored cell.
 */
public class PrecomputedCells {
    public HashMap<Long, Object> cells = new HashMap<Long, Object>();
}
