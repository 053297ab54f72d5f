package app.layout;

/**
 * The non-visual properties of a drawing object: its locks, and its kind by getKind. copy gives a
 * copy with its own locks.
 */
public abstract class ClonablePart implements Cloneable {
    public ShapeLocks locks = new ShapeLocks();
    /** The extension list (extLst) of the non-visual properties: StyleSet2 entries by uri. */
    public app.codec2.StringDictionary extensions;

    public abstract int getKind();

    public ClonablePart copy() {
        ClonablePart copy;
        try {
            copy = (ClonablePart) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        copy.locks = this.locks.copy();
        return copy;
    }
}
