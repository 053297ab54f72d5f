package app.chart;

/**
 * Tells whether a re-evaluated cell result differs from its earlier one by more than the
 * subclass allows; used to stop iterating over circular references once the values settle.
 */
public abstract class ComparatorBase {

    public abstract boolean exceedsThreshold(double percent);

    public abstract boolean differsBeyondThreshold(double newValue, double oldValue);

    /**
     * True when the result changed: another result kind, numbers further apart than allowed, or
     * other values that are not equal.
     */
    public boolean compare(int oldCode, Object oldValue, int newCode, Object newValue) {
        if (oldCode != newCode) {
            return true;
        }
        if (oldValue instanceof Number && newValue instanceof Number) {
            return this.differsBeyondThreshold(((Number) newValue).doubleValue(), ((Number) oldValue).doubleValue());
        }
        return oldValue == null ? newValue != null : !oldValue.equals(newValue);
    }
}
