package app.chart;

/**
 * Streaming integer LCM counter. Returns LCM of accumulated values.
 */
public class LcmCounter extends StatisticsBase {
    /**
     * Starts at 1, the LCM of no values; 0 means a zero input was seen.
     */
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
        int i = this.value;
        // Once the value is zero it stays zero; later inputs return TRUE without changing it.
        if (i == 0) {
            return BooleanNode.TRUE;
        }
        // The double truncates toward zero, so 2.9 counts as 2 and 0.5 counts as zero.
        int i2 = (int) value;
        if (i2 == 0) {
            this.value = 0;
            return BooleanNode.TRUE;
        }
        if (i2 == 1) {
            return BooleanNode.TRUE;
        }
        // Applies the factor power times. After the first pass gcd equals i2, so later passes
        // leave the value unchanged.
        if (power > 1) {
            do {
                int g = MathUtil.gcd(this.value, i2);
                int i3 = this.value;
                if (g == i3) {
                    this.value = i2;
                } else if (g != i2) {
                    this.value = (i2 / g) * i3;
                }
                power--;
            } while (power != 0);
            return null;
        }
        int g2 = MathUtil.gcd(i, i2);
        int i4 = this.value;
        if (g2 != i4) {
            if (g2 == i2) {
                return null;
            }
            i2 = (i2 / g2) * i4;
        }
        this.value = i2;
        return null;
    }

    @Override
    public Formattable addValue(double value, boolean isNegative) {
        int i = this.value;
        if (i == 0) {
            return BooleanNode.TRUE;
        }
        int i2 = (int) value;
        if (i2 == 0) {
            this.value = 0;
            return BooleanNode.TRUE;
        }
        if (i2 == 1) {
            return BooleanNode.TRUE;
        }
        int g = MathUtil.gcd(i, i2);
        int i3 = this.value;
        if (g == i3) {
            this.value = i2;
            return null;
        } else if (g == i2) {
            return null;
        } else {
            // lcm = value / gcd * other, dividing first to keep the product smaller, e.g. 4 and 6:
            // gcd 2, 6 / 2 * 4 = 12.
            this.value = (i2 / g) * i3;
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
