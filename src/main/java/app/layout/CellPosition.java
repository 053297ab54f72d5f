package app.layout;

/**
 * The column a part processor acts on.
 */
public final class CellPosition {
    public int column;

    public CellPosition(int column) {
        this.column = column;
    }
}
