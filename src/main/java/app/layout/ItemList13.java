package app.layout;

import java.util.Collections;
import java.util.ArrayList;
import java.util.Iterator;

// Iterable over an optional list of items; yields nothing while no list is set.
public final class ItemList13 implements Iterable<ItemProcessor> {

    public ArrayList<ItemProcessor> items;

    public final boolean hasItems() {
        return this.items != null;
    }

    @Override
    public final Iterator<ItemProcessor> iterator() {
        // A null list yields the shared empty iterator. An empty but non-null list still counts as
        // having items.
        return (Iterator) (this.hasItems() ? this.items.iterator() : Collections.emptyIterator());
    }

    /** What the first registered processor resolves the field to (a merge region for MERGEFIELD), or null. */
    public final Object find(FieldInstruction2 field) {
        for (ItemProcessor processor : this) {
            Object value = processor.resolve(field);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The part the first registered processor makes for the field (its resolved value), or null. */
    public final AbstractValueNode get(FieldInstruction2 field) throws Exception {
        for (ItemProcessor processor : this) {
            AbstractValueNode value = processor.createPart(field);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
