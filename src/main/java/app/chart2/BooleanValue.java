/*
 * Formula constant holding one boolean: evaluation wraps it as a Boolean result with a zero second
 * argument, and its text is TRUE or FALSE whatever the format context.
 */
package app.chart2;

public class BooleanValue implements FormulaValue {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }


    @Override
    public final EvalResult evaluate(EvalContext holder) {
        return new EvalResult(Boolean.valueOf(this.value), 0);
    }

    @Override
    public String toString() {
        return this.value ? "TRUE" : "FALSE";
    }

    @Override
    public final String describe(FormatContext cultureInfo) {
        return this.toString();
    }
}
