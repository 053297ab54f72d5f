/*
 * Keeps a running least common multiple of integer inputs in value, starting from 1. Each input is
 * truncated to int and merged with value through their gcd. A zero input, or either zero-adding
 * call, pins value at 0; after that isFinished reports true and further inputs are ignored. result
 * wraps the current value.
 */
package app.chart;

/**
 * Streaming integer LCM counter. Returns LCM of accumulated values.
 */
public class LcmCounter extends StatisticsBase {
    public int value = 1;

    public LcmCounter() {
        super(false, true, false);
    }

    @Override
    public Formattable result() {
        return new NumberValue(this.value);
    }

    @Override
    public Formattable addWeightedValue(double value, int power) {
        int current = this.value;
        if (current == 0) {
            return BooleanNode.TRUE;
        }
        // The cast truncates toward zero, so 2.9 counts as 2 and 0.5 counts as 0, which ends the
        // count.
        int factor = (int) value;
        if (factor == 0) {
            this.value = 0;
            return BooleanNode.TRUE;
        }
        if (factor == 1) {
            return BooleanNode.TRUE;
        }
        // Applies the factor power times. After the first pass gcd equals factor, so later passes
        // leave the value unchanged.
        if (power > 1) {
            do {
                int g = MathUtil.gcd(this.value, factor);
                int latest = this.value;
                if (g == latest) {
                    this.value = factor;
                } else if (g != factor) {
                    this.value = (factor / g) * latest;
                }
                power--;
            } while (power != 0);
            return null;
        }
        // A power of 1 or less takes this single step, the same merge as addValue.
        int g2 = MathUtil.gcd(current, factor);
        int latest = this.value;
        if (g2 != latest) {
            if (g2 == factor) {
                return null;
            }
            factor = (factor / g2) * latest;
        }
        this.value = factor;
        return null;
    }

    @Override
    public Formattable addValue(double value, boolean isNegative) {
        int current = this.value;
        if (current == 0) {
            return BooleanNode.TRUE;
        }
        int factor = (int) value;
        if (factor == 0) {
            this.value = 0;
            return BooleanNode.TRUE;
        }
        if (factor == 1) {
            return BooleanNode.TRUE;
        }
        // There are three cases. If value divides factor, factor becomes the value; if factor
        // divides value, nothing changes; otherwise, for value 4 and factor 6, g is 2 and value
        // becomes 6/2*4 = 12.
        int g = MathUtil.gcd(current, factor);
        int latest = this.value;
        if (g == latest) {
            this.value = factor;
            return null;
        } else if (g == factor) {
            return null;
        } else {
            this.value = (factor / g) * latest;
            return null;
        }
    }

    @Override
    public Formattable addZeros(int min_val) {
        this.value = 0;
        return BooleanNode.TRUE;
    }

    @Override
    public boolean isFinished() {
        return this.value == 0;
    }

    @Override
    public Formattable addZero() {
        this.value = 0;
        return BooleanNode.TRUE;
    }

    public boolean isFinite() {
        return true;
    }
}
