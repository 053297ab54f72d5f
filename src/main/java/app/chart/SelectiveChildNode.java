/*
 * A function-call node whose child writes are redirected through an index map, and whose listed
 * positions are left alone when state is reassigned. setChildAt stores into childSlots at
 * indices[i], and assignState re-resolves only the unlisted children against the given calculator.
 */
package app.chart;

public class SelectiveChildNode extends FunctionCallNode {
    public int[] indices;

    public SelectiveChildNode(CellCalculator cellCalculator, FuncCall funcCall, Formattable[] children, int start, int end, int[] indices) {
        super(cellCalculator, funcCall, children, start, end);
        this.indices = indices;
    }

    @Override
    public boolean setChildAt(int i, Formattable formattable) {
        // indices[i] must be a valid slot; an i beyond indices, or a mapped slot outside
        // childSlots, throws ArrayIndexOutOfBoundsException.
        this.childSlots[this.indices[i]] = formattable;
        return false;
    }

    @Override
    public ExpressionNode copyWith(CellCalculator cellCalculator) {
        if (cellCalculator == null) {
            cellCalculator = this.context;
        }
        // The copy's children are the current resolved children, one for each original child, and
        // the copy shares the same indices array.
        Formattable[] copies = new Formattable[this.children.length];
        System.arraycopy(this.resolvedChildren, 0, copies, 0, copies.length);
        return new SelectiveChildNode(cellCalculator, this.funcCall, copies, this.start, this.end, this.indices);
    }

    @Override
    public void assignState(CellCalculator cellCalculator) {
        MathNode parsedToken = this.context;
        // Row and column are copied into this node's own context only when a different calculator
        // is passed.
        if (cellCalculator != parsedToken) {
            parsedToken.row = cellCalculator.row;
            parsedToken.col = cellCalculator.col;
        }
        // Only children whose position is not listed in indices are resolved again.
        if (this.children.length > this.indices.length) {
            for (int i = 0; i < this.children.length; i++) {
                boolean canUse = true;
                int j = 0;
                while (true) {
                    if (j >= this.indices.length) {
                        break;
                    } else if (i == this.indices[j]) {
                        canUse = false;
                        break;
                    } else {
                        j++;
                    }
                }
                if (canUse) {
                    this.resolvedChildren[i] = this.children[i].withFormat(cellCalculator);
                }
            }
        }
    }
}
