package app.layout;

public final class PropertyBag6 implements Cloneable {
    public Font2 properties;

    /**
     * Creates a copy of this object.
     * @return a copy of this object
     */
    public PropertyBag6 copy() {
        PropertyBag6 copy;
        try {
            // The clone is shallow, so properties is copied separately and the two bags do not
            // share one Font2. A null properties stays null.
            copy = (PropertyBag6) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.properties != null) {
            copy.properties = this.properties.copy();
        }
        return copy;
    }
}
