/*
 * Formula number value wrapping a double, with shared ZERO and ONE instances. It reports a storage
 * tag by range, converts to boolean and text, and renders itself either through a FormulaRenderer
 * or its own formatting.
 */
package app.chart;


public class NumberValue extends AbstractValue
{
    public static NumberValue ZERO;
    public static NumberValue ONE;
    public double value;
    
    static {
        NumberValue.ZERO = new NumberValue(0.0);
        NumberValue.ONE = new NumberValue(1.0);
    }
    
    public NumberValue(final double value) {
        this.value = value;
    }
    
    public boolean isZero() {
        return this.value == 0.0;
    }
    
    public boolean isInteger() {
        // The int cast truncates and saturates, so 2.5 and 1e10 both report false.
        return (int)this.value == this.value;
    }
    
    public int signum() {
        // Magnitudes below Double.MIN_NORMAL, meaning zero and subnormals, count as 0. NaN fails
        // both comparisons and yields -1.
        return (this.value < Double.MIN_NORMAL && this.value > -Double.MIN_NORMAL) ? 0 : ((this.value > 0.0) ? 1 : -1);
    }
    
    @Override
    public byte getTag() {
        final int val = (int)this.value;
        // Examples: 7.0 gives 30, while 2.5, -1.0 and 70000.0 give 31.
        if (this.value == val && val >= 0 && val <= 65535) {
            return 30;
        }
        return 31;
    }
    
    @Override
    public int getCount() {
        return 1;
    }
    
    @Override
    public Object copyValue() {
        return this.value;
    }
    
    @Override
    public boolean isDirty() {
        return true;
    }
    
    @Override
    public boolean equalsValue(final Formattable value) {
        // NaN is equal only to the same instance, since the double comparison fails.
        return value == this || (value.isDirty() && ((NumberValue) value).value == this.value);
    }
    
    @Override
    public NumberValue getIndent(final CellCalculator cellCalculator, final int i) {
        return this;
    }
    
    @Override
    public BooleanNode getFill(final CellCalculator cellCalculator) {
        // Zero maps to FALSE; any other value, NaN included, maps to TRUE.
        return (this.value != 0.0) ? BooleanNode.TRUE : BooleanNode.FALSE;
    }
    
    @Override
    public TextValue getFont(final CellCalculator cellCalculator) {
        return new TextValue(NumberFormatter.formatValue(this.value));
    }
    
    public double getValue() {
        return this.value;
    }
    
    @Override
    public void appendTo(final StringBuilder sb, final FormulaRenderer render) {
        final double value = this.value;
        if (render != null) {
            render.appendNumber(value, sb);
        }
        else {
            // Values at or above 1e21, or with magnitude at most 1e-21 (zero included), use
            // Double.toString, so zero renders as 0.0.
            sb.append((!(value >= 1.0E21) && !(Math.abs(value) <= 1.0E-21)) ? NumberFormatter.formatNumber(this.value, '.') : Double.toString(this.value));
        }
    }
    
    @Override
    public String toString() {
        return Double.toString(this.value);
    }
    
    @Override
    public String toText(final FormulaRenderer render) {
        // Uses the same thresholds as appendTo, but with plain formatting.
        return (!(this.value >= 1.0E21) && !(Math.abs(this.value) <= 1.0E-21)) ? NumberFormatter.formatPlain(this.value) : Double.toString(this.value);
    }
}
