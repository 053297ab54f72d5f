/*
 * Layout size and spacing settings with defaults of 100 by 100, spacing 30, padding 15 and margin
 * 20. Copies share the list returned by getItems.
 */
package app.layout;

public final class LayoutOptions2 extends ItemHolder implements Cloneable {
    public int maxWidth = 100;
    public int maxHeight = 100;
    public int spacing = 30;
    public int padding = 15;
    public int margin = 20;
    public boolean visible;
    public boolean enabled;

    /**
     * Object.clone copies the fields shallowly, then items is set from getItems() on the original.
     */
    public final LayoutOptions2 copy() {
        LayoutOptions2 copy;
        try {
            copy = (LayoutOptions2)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        copy.items = this.getItems();
        return copy;
    }
}
