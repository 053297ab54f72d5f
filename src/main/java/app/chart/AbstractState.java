package app.chart;

/**
 * An abstract contract only; all behaviour comes from subclasses.
 */
public abstract class AbstractState extends Token3 {
    public abstract RowView getTarget();
    public abstract void setMode(int i);
    public abstract void setRange(int i, int i2);
    public abstract BitArray getSource();
    public abstract void reset2();
    public abstract int getMode();
    public abstract boolean isActive();

    /** isEmpty(): moves to the next record and tells whether there is one. */
    public boolean advance() {
        return isEmpty();
    }

    /** getSource(): the current record. */
    public BitArray current() {
        return getSource();
    }

    /** setMode(position): repositions the cursor. */
    public void seek(int position) {
        setMode(position);
    }

}
