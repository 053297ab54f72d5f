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

	/** A failure that is passed on to the caller: the value ends as at the end of a visit. */
	default void visitError(CellCalculator calculator, ByteValue value) {
		visitEnd(calculator, value);
	}

}
