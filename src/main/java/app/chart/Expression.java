/*
 * Declares a row-indexed run of formula values: reading one cell or copying count cells into an
 * array, rendering a row as text, evaluating with a CellCalculator, and editing through setRange,
 * setArray, merge and slice, which return an Expression so an implementation may hand back a
 * different object.
 */
package app.chart;

public interface Expression {
	int getSize();

	Formattable getCell(int row);

	int getCount();

	void appendTo(int row, StringBuilder sb, FormulaRenderer data);

	Expression merge(int fromRow, int fromCol, Expression sourceExpr, int targetRow, int targetCol, boolean deepClone);

	Object getData();

	Object getValue(int row, CellCalculator calc);

	void fillArray(int row, Formattable[] result, int resultIdx, int count);

	Expression setRange(int row, int col, Formattable value, int count, boolean deepClone);

	Formattable compute(int rightIdx, double[] leftValues, int leftOffset, int leftCount, CellCalculator calc, CellFlags flags);

	Expression setArray(int row, int col, Formattable[] values, int offset, int count, boolean deepClone);

	Expression slice(int startIdx, int endIdx);

	boolean contains(int row, Formattable cell);
}
