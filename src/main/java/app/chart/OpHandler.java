/*
 * Visitor that marks the calculator dirty on start and stores the range from the expression's
 * getBorder, searches each target's context rectangle from its first row and column, does nothing
 * at the end and clears the dirty flag on a skip.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class OpHandler implements ShapeVisitor {
    public Formattable expr;
    public RangeView value;

    @Override
    public void visitStart(CellCalculator calc, ByteValue target) {
        calc.dirty = true;
        if (this.expr.getCount() == 15) {
            FuncCall f1 = (FuncCall) this.expr;
            if (f1.function.getId() == 78) {
                this.value = f1.getBorder(calc, false);
                return;
            }
        }
        this.value = this.expr.getBorder(calc, false);
    }

    @Override
    public void visitItem(CellCalculator calc, ByteValue target) {
        CellRect range = target.getContext().rect;
        int offset = target.index;
        // Index 0 uses a ValueHandler built with 2, 6, 2; others with 2 alone.
        calc.sheetData.findCell(range, range.firstRow, range.firstCol, offset == 0 ? new ValueHandler(2, 6, 2) : new ValueHandler(2), false, false);
    }

    @Override
    public void visitEnd(CellCalculator calc, ByteValue target) {

    }

    @Override
    public void visitSkip(CellCalculator calc, ByteValue target) {
        calc.dirty = false;
    }
}
