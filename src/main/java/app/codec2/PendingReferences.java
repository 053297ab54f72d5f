package app.codec2;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Items whose reference could not be resolved while reading, each with the index it refers to; the
 * reader links them once the whole list is read. The key set walks the items in the order they
 * were registered and is made on first use by the caller.
 */
public final class PendingReferences<K> {
    public LinkedHashMap<K, Integer> entries = new LinkedHashMap<>();
    public KeySet keySet;

    /** Records the item with its index; with add set, an item registered twice throws. */
    public final void register(K key, int index, boolean add) {
        if (add && entries.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        entries.put(key, index);
    }

    /** The index recorded for the item, or -1 when it was not registered. */
    public final int indexOf(K key) {
        Integer index = entries.get(key);
        return index == null ? -1 : index;
    }

    public final class KeySet implements Iterable<K> {
        public PendingReferences<K> owner;

        public KeySet(PendingReferences<K> owner) {
            this.owner = owner;
        }

        @Override
        public Iterator<K> iterator() {
            return owner.entries.keySet().iterator();
        }
    }
}
