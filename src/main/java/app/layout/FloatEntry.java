package app.layout;

/**
 * A floated table the HTML importer has open, or the flow around the floats (the bottom entry).
 * state tells the next box whether a float just closed (0 none, 1 a float, 2 a full-width
 * float); pendingMargin is a margin carried over from a closed box to the next one opened.
 */
public final class FloatEntry {
    public BoxMargins box;
    public boolean fullWidth;
    public int state;
    public int appliedState;
    public int nextState;
    public LookupTable pendingMargin;
    /** Top margin already taken up beside a float, subtracted from the next top margin. */
    public double usedMargin;
    /** The bottom margin resolved for the current box. */
    public double bottomAmount;

    public FloatEntry(BoxMargins box, boolean fullWidth) {
        this.box = box;
        this.fullWidth = fullWidth;
    }
}
