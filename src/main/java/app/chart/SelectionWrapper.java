/*
 * Keeps a binary node whose left operand is a replacement value; lookup and intern set the right
 * operand to the given value and return the node, or a fresh copy of it in shared mode. The left
 * operand is formatted lazily, once per pending flag, and apply can put the original value back
 * and re-arm that flag.
 */
package app.chart;

public class SelectionWrapper extends BoundOperation implements StyleTable {
    public boolean pending;

    public BinaryNode wrapper;
    public Formattable originalValue;

    public SelectionWrapper(CellCalculator cellInfo, BinaryNode node, int row, int col, Formattable value) {
        super(cellInfo, row, col);
        // The incoming node's left is remembered for apply; the wrapper is a new node of the same
        // kind, starting with value on the left and EmptyValue on the right.
        this.originalValue = node.left;
        this.wrapper = node.newOfSameKind();
        this.wrapper.left = value;
        this.wrapper.right = EmptyValue.INSTANCE;
        this.pending = true;
    }

    @Override
    public Navigable withKey(CellCalculator cellInfo2) {
        // A null calculator keeps the current context; the copy's original value becomes this
        // wrapper's current left operand.
        return new SelectionWrapper(cellInfo2 == null ? context : cellInfo2, this.wrapper, this.row, this.col, this.wrapper.left);
    }

    @Override
    public void apply(CellCalculator cellInfo) {
        if (cellInfo != context) {
            context.row = cellInfo.row;
            context.col = cellInfo.col;
        }
        Formattable original = originalValue;
        // Restoring the original sets pending again, so the next lookup or intern reformats it.
        if (original != null && !original.isJoined()) {
            wrapper.left = originalValue;
            this.pending = true;
        }
    }

    @Override
    public Formattable lookup(Formattable cellInfo, boolean checkOnly) {
        if (checkOnly) {
            if (cellInfo.hasFlag(this.context, true)) {
                return null;
            }
        } else if (this.shared && cellInfo.hasFlag(this.context, true)) {
            BinaryNode copy = this.wrapper.newOfSameKind();
            copy.left = this.wrapper.left;
            copy.right = cellInfo;
            return copy;
        }
        if (this.pending) {
            this.pending = false;
            this.wrapper.left = this.wrapper.left.withFormat(this.context);
            if (this.wrapper.left.isRemoved()) {
                ((TextValue) this.wrapper.left).cacheHash();
            }
        }
        this.wrapper.right = cellInfo;
        this.wrapper.cache = null;
        Formattable result = this.wrapper.withStyle(this.context);
        // A dirty result is treated as a NumberValue, and a dirty zero is replaced by the shared
        // NumberValue.ZERO.
        return result.isDirty() && ((NumberValue) result).isZero() ? NumberValue.ZERO : result;
    }

    @Override
    public Formattable intern(Formattable cellRef) {
        // Unlike lookup, shared mode here returns an unformatted copy for every cell, without
        // checking flags.
        if (this.shared) {
            BinaryNode newOne = wrapper.newOfSameKind();
            newOne.left = this.wrapper.left;
            newOne.right = cellRef;
            return newOne;
        }
        if (this.pending) {
            this.pending = false;
            this.wrapper.left = this.wrapper.left.withFormat(context);
            if (this.wrapper.left.isRemoved()) {
                ((TextValue) this.wrapper.left).cacheHash();
            }
        }
        this.wrapper.right = cellRef;
        this.wrapper.cache = null;
        return this.wrapper;
    }
}
