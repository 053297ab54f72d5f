/*
 * Accumulates value and probability pairs: each step checks that the probability lies in 0 to 1,
 * adds it to a running total, and adds it to matched when the value equals lower in the one-value
 * form or lies in [lower, upper] in the range form. result returns matched, or a NUM error unless
 * the probabilities total 1.
 */
package app.chart;

public class RangeAccumulator implements Aggregator {
    public RangeAccumulator(double value, Formattable[] operands) {
        this.useRange = false;
        this.lower = value;
        this.upper = 0;
        this.operands = operands;
    }

    public RangeAccumulator(double min, double max, Formattable[] operands) {
        this.useRange = true;
        this.lower = min;
        this.upper = max;
        this.operands = operands;
    }

    public Formattable[] operands;
    public boolean useRange;
    public double lower;
    public double upper;
    public double sum;
    public double matched;

    @Override
    public Formattable accumulateWeighted(Formattable initial, CellCalculator calculator, boolean recalculate, int weight) {
        RangeBase range = (RangeBase)initial;
        Formattable value = range.getElement(0).withFormat(calculator);
        if (value.isLocked()) return value;
        Formattable probability = range.getElement(1).withFormat(calculator);
        if (probability.isLocked()) return probability;
        // Only pairs where both operands report dirty are counted, and a zero probability is
        // skipped before the range test.
        if (value.isDirty() && probability.isDirty()) {
            NumberValue p = (NumberValue)probability;
            if (p.isZero()) return null;
            if (p.value < 0 || p.value > 1) return ErrorToken.NUM;
            double weighted = p.value * weight;
            sum += weighted;
            // The total is checked after every step, so an overshoot ends early: 0.6 followed by
            // 0.5 gives 1.1 and a NUM error.
            if (sum > 1.0 + 1e-9)
                return ErrorToken.NUM;

            NumberValue v = (NumberValue)value;
            if ((useRange && (v.value >= lower && v.value <= upper)) || (!useRange && v.value == lower))
                matched += weighted;
        }

        return null;
    }

    @Override
    public Formattable accumulate(Formattable initial, CellCalculator calculator, boolean recalculate)
    {
        Formattable value = operands[0].withFormat(calculator);
        if (value.isLocked()) return value;

        Formattable probability = operands[1].withFormat(calculator);
        if (probability.isLocked()) return probability;

        if (value.isDirty() && probability.isDirty())
        {
            NumberValue p = (NumberValue)probability;
            if (p.isZero()) return null;
            if (p.value < 0 || p.value > 1) return ErrorToken.NUM;
            sum += p.value;
            if (sum > 1.0 + 1e-9)
                return ErrorToken.NUM;

            NumberValue v = (NumberValue)value;
            if ((useRange && (v.value >= lower && v.value <= upper)) || (!useRange && v.value == lower))
                matched += p.value;
        }

        return null;
    }


    @Override
    public Formattable result() {
        // The result is an error unless the probabilities total 1.0, allowing for floating-point rounding.
        if (Math.abs(sum - 1.0) > 1e-9)
            return ErrorToken.NUM;
        // Example: values 1, 2 and 3 with probabilities 0.2, 0.3 and 0.5 and a range of 2 to 3
        // give a sum of 1.0 and matched 0.8.
        return new NumberValue(matched);
    }

    @Override
    public boolean canStop(Formattable initial, boolean multiArea) {
        // Stops only when both operands are dirty and the probability is zero, or when both are
        // joined; a locked values operand, or a locked probability with the values operand not
        // dirty, never stops it.
        Formattable valuesOperand = operands[0];
        if (valuesOperand.isLocked()) return false;
        Formattable probabilityOperand = operands[1];
        if (valuesOperand.isDirty() && probabilityOperand.isDirty()) {
            return ((NumberValue)probabilityOperand).isZero();
        }
        if (probabilityOperand.isLocked()) return false;
        return valuesOperand.isJoined() && probabilityOperand.isJoined();
    }
}
