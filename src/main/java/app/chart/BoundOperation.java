package app.chart;

/**
 * An operation bound to the calculator context and the cell (row, col) its formula is evaluated
 * at. shared, set through setFlag, marks an operation whose node other results still hold: it then
 * hands out copies of the node instead of changing it.
 */
public abstract class BoundOperation implements Navigable {
    public CellCalculator context;
    public int row;
    public int col;
    public boolean shared;

    public BoundOperation(CellCalculator context, int row, int col) {
        this.context = context;
        this.row = row;
        this.col = col;
    }

    /** Moves the bound context to the cell of key, unless key is that context. */
    @Override
    public void apply(CellCalculator key) {
        if (key != context) {
            context.row = key.row;
            context.col = key.col;
        }
    }

    @Override
    public boolean isActive() {
        return shared;
    }

    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public void setFlag(boolean value) {
        shared = value;
    }
}
