/*
 * A cursor whose next returns first on the first call after creation, reset or seekTo, and second
 * on every later call. updateRange ignores its arguments, and seekTo ignores the target and only
 * rewinds.
 */
package app.chart;

public class TwoPhaseCounter implements Cursor2 {
    public int first;
    public int second;
    /**
     * Becomes true once first has been returned; only reset and seekTo clear it.
     */
    public boolean toggled = false;

    public TwoPhaseCounter(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void updateRange(int index, int count) {
    }

    @Override
    public void reset() {
        this.toggled = false;
    }

    @Override
    public void seekTo(int value) {
        this.toggled = false;
    }

    // Returns the first value once, then the second value until reset
    @Override
    public int next() {
        if (this.toggled)
            return this.second;

        this.toggled = true;
        return first;
    }

}
