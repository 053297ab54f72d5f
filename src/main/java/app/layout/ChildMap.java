/*
 * Holds SeriesList children in a map keyed by integer. deepCopy clones the holder and each child.
 * Iteration walks the map's values in HashMap order.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class ChildMap extends ItemHolder implements Cloneable, Iterable<SeriesList> {
    public HashMap<Integer, SeriesList> entries = new HashMap<>();

    public final ChildMap deepCopy() {
        try {
            ChildMap cloned = (ChildMap) super.clone();
            // A fresh map stops the copy from sharing its entries with the original.
            cloned.entries = new HashMap<>();
            Collection<SeriesList> col = entries.values();
            for (SeriesList kid : col) {
                SeriesList kidCopy = kid.copy();
                // Each copy is re-keyed by its own count field, not by the key it had in the
                // original map.
                ByteUtil.putEntry(cloned.entries, kidCopy.count, kidCopy);
            }
            cloned.items = getItems();
            return cloned;
        } catch (CloneNotSupportedException ignore) {
            throw new IllegalStateException(ignore);
        }
    }

    @Override
    public final Iterator<SeriesList> iterator() {
        Collection<SeriesList> col = entries.values();
        return col.iterator();
    }

}
