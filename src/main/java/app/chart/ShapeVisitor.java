package app.chart;

/**
 * Callbacks for the start, each item, the end, and each skipped entry, each given the calculator
 * and value.
 */
public interface ShapeVisitor {

	void visitStart(CellCalculator calculator, ByteValue value);

	void visitItem(CellCalculator calculator, ByteValue value);

	void visitEnd(CellCalculator calculator, ByteValue value);

	void visitSkip(CellCalculator calculator, ByteValue value);

}
