/*
 * Abstract Formattable node that passes its value and formatting on to whatever withStyle resolves
 * it to. Otherwise it answers fixed values: getCount 13, isNull and isStale true, isJoined false,
 * no copy and nothing to clear.
 */
package app.chart;

public abstract class LazyValue extends AbstractValue {
    public abstract void appendTo2(StringBuilder sb, FormulaRenderer formulaRenderer);

    public abstract String getLabel();

    public abstract boolean isTerminal();

    /** A one-operand node (OperatorNode) rather than a two-operand one (BinaryNode). */
    public boolean isUnary() {
        return isTerminal();
    }

    @Override // app.chart.AbstractValue
    public int getCount() {
        return 13;
    }

    @Override // app.chart.Formattable
    public Object getValue(CellCalculator cellCalculator) {
        Formattable withStyle = withStyle(cellCalculator);
        // If withStyle returns this node itself, calling getValue on it would re-enter this method
        // endlessly, so null is returned instead.
        if (withStyle == this) {
            return null;
        }
        return withStyle.getValue(cellCalculator);
    }

    @Override // app.chart.Formattable
    public boolean isNull() {
        return true;
    }

    @Override // app.chart.Formattable
    public Formattable withFormat(CellCalculator cellCalculator) {
        return withStyle(cellCalculator).withFormat(cellCalculator);
    }

    @Override // app.chart.Formattable
    public boolean isStale() {
        return true;
    }

    @Override // app.chart.Formattable
    public boolean isJoined() {
        return false;
    }

    @Override // app.chart.Formattable
    public Object copyValue() {
        return null;
    }

    @Override // app.chart.Formattable
    public void clearAll() {
    }
}
