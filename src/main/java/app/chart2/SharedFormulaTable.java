package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.StringUtils;

/**
 * The shared formulas of a workbook being read, per sheet (keyed by the sheet id): each master
 * cell with its shared index and the range its reference covers, so that the dependent cells read
 * later can find their master.
 */
public class SharedFormulaTable {
    public final LookupMap<Integer, ResizableArray<SharedFormulaRange>> bySheet =
            new LookupMap<Integer, ResizableArray<SharedFormulaRange>>();

    /** The key of the sheet a cell lies on: the sheet id its worksheet was read with. */
    public static int sheetKey(StyledCell cell) {
        return (int) cell.sheet.sheet.sequence;
    }

    /**
     * Registers master as the master of the shared formula index over reference ("A1:C5", or one
     * cell "B2").
     */
    public final void register(StyledCell master, long index, String reference) {
        SharedFormulaRange range = new SharedFormulaRange(index, master);
        String ref = StringUtils.trim(reference);
        int colon = ref.indexOf(':');
        String first = colon < 0 ? ref : ref.substring(0, colon);
        String last = colon < 0 ? ref : ref.substring(colon + 1);
        int[] column = { 0 };
        int[] row = { 0 };
        WorkbookLoader.parseCellReference(first, column, row);
        range.firstColumn = column[0] + 1;
        range.firstRow = row[0] + 1;
        WorkbookLoader.parseCellReference(last, column, row);
        range.lastColumn = column[0] + 1;
        range.lastRow = row[0] + 1;
        int key = sheetKey(master);
        if (!bySheet.containsKey(key)) {
            bySheet.put(key, new ResizableArray<SharedFormulaRange>());
        }
        bySheet.get(key).add(range);
    }
}
