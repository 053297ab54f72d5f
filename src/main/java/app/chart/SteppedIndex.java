/*
 * contains reports whether a value is at or above start. Unless locked, it also moves current,
 * which size returns.
 */
package app.chart;

public class SteppedIndex implements ColumnSet {
    public boolean locked;
    public int start;
    public int count;
    public int step;
    public int current;

    @Override
    public int size() {
        return this.current;
    }

    @Override
    public boolean contains(int value) {
        if (value < this.start) {
            if (!this.locked) {
                // Below start, current goes to the last boundary, start + count * step; with start
                // 10, step 5 and count 4, that is 30.
                this.current = this.count * this.step + this.start;
            }

            return false;
        }
        else {
            if (!this.locked) {
                // current snaps down to a step boundary, capped at count steps. For start 10, step
                // 5, count 4 and value 23: min(13 / 5, 4) = 2, so current is 20. step must not be
                // zero.
                this.current = Math.min((value - this.start) / this.step, this.count) * this.step + this.start;
            }

            return true;
        }
    }
}
