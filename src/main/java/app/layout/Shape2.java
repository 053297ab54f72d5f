package app.layout;

public final class Shape2 extends ItemHolder implements Cloneable {
    public ShapeFormat format;
    public boolean flag;
    public int value;

    /**
     * Clones shallowly, then gives the copy its own format when one exists; items are reassigned
     * from getItems.
     */
    public final Shape2 copy() {
        Object cloned;
        try {
            cloned = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        Shape2 shape2 = (Shape2) cloned;
        ShapeFormat shapeFormat = this.format;
        if (shapeFormat != null) {
            shape2.format = shapeFormat.copy();
        }
        shape2.items = getItems();
        return shape2;
    }

    /**
     * Creates the format on first access, so this never returns null.
     */
    public final ShapeFormat getFormat() {
        if (this.format == null) {
            this.format = new ShapeFormat();
        }
        return this.format;
    }
}
