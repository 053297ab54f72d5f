/*
 * Comparator that reports a change only when an absolute value or difference is strictly above a
 * fixed threshold.
 */
package app.chart;

public class ThresholdComparator extends ComparatorBase {
    public double threshold;

    public ThresholdComparator(double threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean exceedsThreshold(double percent) {
        // With threshold 0.5, an input of 0.5 gives false and -0.6 gives true; NaN always gives
        // false.
        return Math.abs(percent) > this.threshold;
    }

    @Override
    public boolean differsBeyondThreshold(double newValue, double oldValue) {
        return Math.abs(newValue - oldValue) > this.threshold;
    }
}
