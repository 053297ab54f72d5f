/*
 * Public list of PropertyHolder3 items with a size, indexed access and an accessor for the last
 * item.
 */
package app.layout;

import app.helpers.Calculations;
import java.util.ArrayList;

public final class ItemList10 {
    public ArrayList<PropertyHolder3> items = new ArrayList<>();

    public final int getSize() {
        return this.items.size();
    }

    public final PropertyHolder3 getItem(int index) {
        return this.items.get(index);
    }

    public final PropertyHolder3 getLastItem() {
        // The size check makes an empty list return null instead of reading at offset -1 from the
        // size.
        if (this.items.size() > 0) {
            return (PropertyHolder3) Calculations.getFromSizeOffset(this.items, -1);
        }
        return null;
    }
}
