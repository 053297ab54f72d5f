/*
 * Binds a shape and its style to a row and column cell, as given to the constructor.
 */
package app.layout;

public final class PlacedItem {
    public int row;
    public int column;
    public FieldInstruction3 shape;
    public FieldKeywordRule style;

    public PlacedItem(int row, int column, FieldInstruction3 shape, FieldKeywordRule style) {
        this.row = row;
        this.column = column;
        this.shape = shape;
        this.style = style;
    }
}
