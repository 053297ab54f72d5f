/*
 * Looks up, attaches and rebinds a range view per cell calculator, and reports a size.
 */
package app.chart;

public interface Binding2 extends Toggleable {

	RangeView getBinding(CellCalculator calculator);

	void attach(CellCalculator calculator, RangeView view);

	Binding2 bindTo(CellCalculator calculator);

	int size();
}
