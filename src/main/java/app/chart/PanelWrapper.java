/*
 * Wraps a worksheet collection as a math node: it exposes the collection's workbook as context,
 * reports array values only when that workbook is not in engine mode, and always has length zero.
 */
package app.chart;

public class PanelWrapper extends MathNode {
    public WorksheetCollection context;

    @Override
    public Workbook getContext() {
        return this.context.workbook;
    }

    @Override
    public boolean isArrayValue() {
        return !this.context.workbook.isEngineMode();
    }

    public PanelWrapper(WorksheetCollection ctx) {
        this.context = ctx;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public WorksheetCollection getWorkbook() {
        return this.context;
    }
}
