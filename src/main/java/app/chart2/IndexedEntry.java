/*
 * Integer key that also carries a mutable index, and matches another entry only when both the key
 * value and the index are equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IndexedEntry extends IntKey implements IndexedItem2 {
    public int index;

    public IndexedEntry(int value) {
        super(value);
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean sameValue(Tag5 other) {
        // Arguments that are not an IndexedEntry never match; value 3 with index 1 does not match
        // value 3 with index 2.
        if (!ObjectConverter.isInstanceOfType(other, IndexedEntry.class))
            return false;
        IndexedItem2 node = (IndexedItem2) other;
        if (node == null)
            return false;
        IndexedEntry entry = (IndexedEntry) node;
        return value == entry.value && index == entry.index;
    }

}
