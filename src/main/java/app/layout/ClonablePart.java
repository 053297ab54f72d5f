package app.layout;

/**
 * The non-visual properties of a drawing object: its locks, and its kind by getKind. copy gives a
 * copy with its own locks.
 */
public abstract class ClonablePart implements Cloneable {
    public ShapeLocks locks = new ShapeLocks();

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
