/*
 * Adds a title, subtitle and description to ItemHolder's items, with a clone-based copy.
 */
package app.layout;

public final class ShapeRecord3 extends ItemHolder implements Cloneable {
    public String title;
    public String subtitle;
    public String description;

    public final ShapeRecord3 deepCopy() {
        ShapeRecord3 copy;
        try {
            copy = (ShapeRecord3) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // clone copies fields shallowly; items is then reassigned from getItems.
        copy.items = copy.getItems();
        return copy;
    }
}
