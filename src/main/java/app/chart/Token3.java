package app.chart;

/**
 * A forward cursor over items: isEmpty moves to the next item and tells whether there is one,
 * getValue returns the current item and reset starts over.
 */
public abstract class Token3 {

    public abstract boolean isEmpty();

    public abstract Object getValue();

    public abstract void reset();

    /** isEmpty() */
    public boolean moveNext() {
        return isEmpty();
    }

    /** reset() */
    public void rewind() {
        reset();
    }
}
