/*
 * Holds an int, starting at 10, that setValue updates only for values inside a range picked by
 * extendedRange.
 */
package app.chart;

public class ConditionRule2 {
    public boolean extendedRange;
    public boolean locked;
    public int value;

    public ConditionRule2() {
        this.value = 10;
        this.extendedRange = false;
        this.locked = false;
    }

    /**
     * Extended mode accepts 0 to 100 and otherwise 1 to 1000; any other value is dropped silently,
     * so 0 is kept only in extended mode.
     */
    public void setValue(int newValue) {
        if (this.extendedRange) {
            if (newValue < 0 || newValue > 100) {
                return;
            }
        } else if (newValue <= 0 || newValue > 1000) {
            return;
        }

        this.value = newValue;
    }

}
