package app.chart;

/**
 * Represents a two-dimensional array value.
 */
public abstract class TwoDimensionalType extends AbstractValue {

    public abstract Formattable getDefault ();

    /**
     * Gets the number of rows in this array.
     *
     * @return The number of rows in this array.
     */
    public abstract int getRows ();

    /**
     * Gets the number of columns in this array.
     *
     * @return The number of columns in this array.
     */
    public abstract int getColumns ();

    /**
     * Gets the tag.
     *
     * @return The tag.
     */
    @Override
    public byte getTag () {
        return 0x20;
    }

    @Override
    public int getCount () {
        return 12;
    }

    @Override
    public int getAlignment (final CellCalculator visitor) {
        return 96;
    }

    /**
     * Gets the value.
     *
     * @param visitor the visitor to use for accessing mutable values.
     * @return the value.
     */
    @Override
    public Object getValue (final CellCalculator visitor) {
        return visit(new CellValueVisitor(this,visitor));
    }

    @Override
    public void appendTo (final StringBuilder builder, final FormulaRenderer visitor) {
        visit(new SeparatedListFormatter(this,visitor,builder));
    }

    public abstract void appendElement (final int row, final int column, final StringBuilder builder, final FormulaRenderer visitor);

    @Override
    public int getSize () {
        return 96;
    }

    @Override
    public boolean isBoldAt (final CellCalculator visitor) {
        return true;
    }

    @Override
    public boolean isJoined () {
        return false;
    }

    /**
     * Stores the column count in indices[0] and returns the column at its previous value.
     */
    @Override
    public Formattable withMask (final int[] indices,
                                 final CellCalculator visitor) {
        int oldIndex = indices[0];
        indices[0] = getColumns();
        return createSub(0,getRows(),oldIndex,1);
    }

    /**
     * Stores the row count in indices[0] and returns the row at its previous value.
     */
    @Override
    public Formattable withIndices (final int[] indices,
                                     final CellCalculator visitor) {
        int oldIndex = indices[0];
        indices[0] = getRows();
        return createSub(oldIndex,1,0,getColumns());
    }

    /**
     * Gets the specified element.
     *
     * @param index The row-major index of the specified element.
     * @return The specified element.
     */
    public Formattable getElement (final int index) {

        // Row-major order: with 3 columns, index 7 is row 2, column 1. Zero columns makes the
        // integer division throw ArithmeticException.
        int column = getColumns();
        return getElementAt(index/column,index%column);
    }

    /**
     * Gets the specified element.
     *
     * @param x The row of the specified element.
     * @param y The column of the specified element.
     * @return The specified element.
     */
    public abstract Formattable getElementAt (final int x,
                                              final int y);

    public abstract TwoDimensionalType createSub (final int firstRow,
                                           final int rowCount,
                                           final int firstColumn,
                                           final int columnCount);

    public abstract Object accept(final int x,
                                  final int y,
                                  final CellCalculator visitor);

    /**
     * Visits the specified array.
     *
     * @param visitor The visitor to use.
     * @return The result of the visitor.
     */
    public abstract Object visit (final DrawSink visitor);
}
