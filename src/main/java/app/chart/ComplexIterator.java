/*
 * Adds real² − imaginary² terms into value, which getFill reports as a number. getStroke always
 * yields the DIV_ZERO error token.
 */
package app.chart;

public class ComplexIterator implements ValueSource2 {
    public double value = 0.0d;

    @Override
    public Formattable getFill() {
        return new NumberValue(this.value);
    }

    @Override
    public Formattable getStroke() {
        return ErrorToken.DIV_ZERO;
    }

    @Override
    public Formattable getFillAt(double real, double imaginary) {
        double d = this.value;
        this.value = (real * real) - (imaginary * imaginary);
        this.value += d;
        return null;
    }

    @Override
    public Formattable getStrokeAt(double real, double imaginary, int count) {
        if (real == imaginary) {
            return BooleanNode.TRUE;
        }
        double d = this.value;
        this.value = (real * real) - (imaginary * imaginary);
        this.value *= count;
        this.value += d;
        return null;
    }
}
