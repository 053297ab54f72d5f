package app.layout;

/**
 * Thrown when a table's column grid can't be worked out from its rows and widths; the table
 * layout then keeps the grid it had.
 */
public final class TableGridException extends RuntimeException {
    public TableGridException(String message) {
        super(message);
    }
}
