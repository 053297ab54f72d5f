/*
 * Accumulates a discounted sum. The nth value counted contributes number / base^n, where base is p
 * + 1 and n runs across all calls with zeros included. result() returns that sum as a NumberValue.
 */
package app.chart;

public class GeometricAccumulator extends StatisticsBase {
    public int count;
    public double base;
    public double sum;

    public GeometricAccumulator(boolean negateIfLastTerm, double p) {
        super(negateIfLastTerm, false, false);
        this.base = p + 1.0d;
    }

    @Override
    public Formattable result() {
        return new NumberValue(this.sum);
    }

    @Override
    public Formattable addWeightedValue(double number, int count) {
        // A nonzero value is repeated count times, each copy taking the next exponent, and a count
        // of 1 or less still adds one term. Example: base 1.1, count 0, number 11, count 2 adds
        // 11/1.1 + 11/1.21 = 10 + 9.0909. Zeros only advance the exponent.
        if (number != 0.0d) {
            if (count > 1) {
                do {
                    this.count++;
                    this.sum += number / Math.pow(this.base, this.count);
                    count--;
                } while (count != 0);
            } else {
                this.count++;
                this.sum += number / Math.pow(this.base, this.count);
            }
        } else {
            this.count += count;
        }
        return null;
    }

    @Override
    public Formattable addValue(double number, boolean flag) {
        this.count++;
        if (number != 0.0d) {
            this.sum += number / Math.pow(this.base, this.count);
        }
        return null;
    }

    @Override
    public Formattable addZeros(int amount) {
        this.count += amount;
        return null;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Formattable addZero() {
        this.count++;
        return null;
    }
}
