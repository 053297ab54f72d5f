/*
 * Adapts one cell value of a worksheet to the matrix-view interface. The value is converted to a
 * Formattable the first time the active cell is requested, and the result is kept in cachedResult.
 * Conversion goes through createCell, except while dirty is set: then a formula value becomes a
 * SheetRef to the worksheet when the owner's board has sheet references enabled. setHighlighted
 * and isHidden both use the dirty field.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class CachedExpression extends AbstractMatrixView {
    public boolean collectFlags;
    public Formattable cachedResult;
    public CellValue2 value;
    public Worksheet context;
    public boolean dirty = false;
    public CellCalculator owner;
    public int precision = 5;

    public Formattable evaluate() {
        if (dirty) {
            CellValue2 cellValue2 = value;
            if (cellValue2.type == 5 && owner.context.sheetRefEnabled) {
                return new SheetRef(context.index, (ByteValue) cellValue2.value);
            }
        }
        return createCell(context, value, owner);
    }

    public Formattable evaluateValue(CellValue2 cellValue2) {
        if (dirty && cellValue2.type == 5 && owner.context.sheetRefEnabled) {
            return new SheetRef(context.index, (ByteValue) cellValue2.value);
        }
        return createCell(context, cellValue2, owner);
    }

    /**
     * A formula on sheet that still has to be calculated is calculated on a copy of calc switched
     * to that sheet; without sheet references it reads as ZERO instead, as in
     * NodeWrapper.readCell. Other values, and formulas already calculated, convert directly.
     */
    public static Formattable createCell(Worksheet sheet, CellValue2 cell, CellCalculator calc) {
        if (cell.type == 5) {
            ByteValue formula = (ByteValue) cell.value;
            Board board = calc.context;
            if (board.sheetRefEnabled) {
                // The calculation runs on a copy, which is rebound only when its sheet differs, so
                // calc keeps its own bound sheet.
                if (formula.shouldRedirect(calc, sheet.index)) {
                    CellCalculator copy = new CellCalculator(calc);
                    if (copy.sheet != sheet) {
                        copy.bindSheet(sheet);
                    }
                    formula.applyTo(copy);
                }
            } else if (formula.getState() == 0) {
                if (board.settings.context.enabled) {
                    calc.logNullValue(sheet, formula);
                }
                return NumberValue.ZERO;
            }
        }
        return CellValue2.toFormattable(cell.type, cell.value);
    }

    public CachedExpression(CellCalculator cellCalculator, Worksheet worksheet) {
        this.context = worksheet;
        this.owner = cellCalculator;
    }

    /**
     * Shares the value and cachedResult references with the source. context and owner keep the
     * values this object's constructor gave them.
     */
    public void copyState(CachedExpression cachedExpression) {
        this.dirty = cachedExpression.dirty;
        this.precision = cachedExpression.precision;
        this.value = cachedExpression.value;
        this.cachedResult = cachedExpression.cachedResult;
    }

    @Override
    public int getRowCount() {
        return 11;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.dirty = highlighted;
    }

    @Override
    public boolean isHidden() {
        return this.dirty;
    }

    @Override
    public Formattable getActiveCell() {
        // Computed only once: later changes to dirty or value do not refresh the result while
        // cachedResult is non-null.
        if (this.cachedResult == null) {
            this.cachedResult = evaluate();
        }
        return this.cachedResult;
    }
}
