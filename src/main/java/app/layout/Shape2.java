package app.layout;

public final class Shape2 extends ItemHolder implements Cloneable {
    public ShapeFormat format;
    public boolean flag;
    public int value;
    /** The entry's text properties, which the chart reader fills and the label layouts measure with. */
    public DocumentMeta style;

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
            shape2.format = shapeFormat.deepCopy();
        }
        if (this.style != null) {
            shape2.style = this.style.copy();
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

    /** Creates the text properties on first access, as getFormat does the format. */
    public final DocumentMeta getStyle() {
        if (this.style == null) {
            this.style = new DocumentMeta();
        }
        return this.style;
    }
}
