package app.chart;

public interface Expression {
	int getSize();

	Cell getCell(int row);

	int getCount();

	void appendTo(int row, StringBuilder sb, FormulaRenderer data);

	Expression merge(int fromRow, int fromCol, Expression sourceExpr, int targetRow, int targetCol, boolean deepClone);

	Object getData();

	Object getValue(int row, CellCalculator calc);

	void fillArray(int row, Cell[] result, int resultIdx, int count);

	Expression setRange(int row, int col, Cell value, int count, boolean deepClone);

	Cell compute(int rightIdx, double[] leftValues, int leftOffset, int leftCount, CellCalculator calc, CellFlags flags);

	Expression setArray(int row, int col, Cell[] values, int offset, int count, boolean deepClone);

	Expression slice(int startIdx, int endIdx);

	boolean contains(int row, Cell cell);
}
