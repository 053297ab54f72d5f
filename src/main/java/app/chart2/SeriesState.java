package app.chart2;

/**
 * Mode is a raw byte; this interface enforces no range.
 */
public abstract interface SeriesState {
    abstract byte getMode();
    abstract void setLevel(int level);
    abstract LayoutParams getOptions();
    /** The timing (duration, speed, delay, repeats), under the name the animation code uses. */
    default LayoutParams getTiming() {
        return getOptions();
    }
    abstract int getCount();
    abstract SeriesSource getSeries();
    abstract void setMode(byte mode);
}
