/*
 * Navigator that passes each accepted cell through withFormat with the parent CellCalculator and
 * keeps the outcome in current, which getCurrent, peek and resolve all return. apply copies row
 * and column into that parent, and remove clears current.
 */
package app.chart;

public class ChainedPredicate implements Navigator {
    public Formattable current;
    public CellCalculator parent;

    public ChainedPredicate(CellCalculator parent) {
        this.current = EmptyValue.INSTANCE;
        this.parent = parent;
    }

    @Override
    public void setFlag(boolean flag) {
    }

    @Override
    public boolean accept(Formattable cell) {
        Formattable result = cell.withFormat(parent);
        // A dirty result is kept and rejects the cell; a locked one is kept and accepted; anything
        // else resets current to EmptyValue.INSTANCE but still accepts.
        if (result.isDirty()) {
            current = result;
            return false;
        } else if (result.isLocked()) {
            current = result;
            return true;
        } else {
            current = EmptyValue.INSTANCE;
            return true;
        }
    }

    @Override
    public Formattable getCurrent() {
        return current;
    }

    @Override
    public Navigable withKey(CellCalculator config) {
        // A null config returns this same navigator; otherwise a new one starts with an empty
        // current.
        return config == null ? this : new ChainedPredicate(config);
    }

    @Override
    public void apply(CellCalculator config) {
        if (config != this.parent) {
            this.parent.row = config.row;
            this.parent.col = config.col;
        }
    }

    @Override
    public boolean remove(Formattable cell) {
        // Compared by reference, so only the BooleanNode.TRUE instance clears current.
        if (cell == BooleanNode.TRUE) {
            current = EmptyValue.INSTANCE;
            return true;
        }
        return false;
    }

    @Override
    public Formattable peek() {
        return this.current;
    }

    @Override
    public Formattable resolve(boolean peekOnly) {
        return current;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}
