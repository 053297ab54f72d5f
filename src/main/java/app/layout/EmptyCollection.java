/*
 * An ElementList9 with no contents. Queries report nothing found: index -1, count 0, null by name
 * and an empty iterator. clearAll does nothing. Every call that would insert, add, fetch by index,
 * remove or create throws IllegalStateException.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class EmptyCollection implements ElementList9 {
    @Override
    public final int indexOfItem(ScopedNode item) {
        return -1;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void insertAt(int index, ScopedNode item) {
        throw new IllegalStateException();
    }

    @Override
    public final Iterator<ScopedNode> iterator() {
        // Each call builds a new empty list, so every caller gets its own iterator.
        ArrayList<ScopedNode> empty = new ArrayList<>();
        return empty.iterator();
    }

    @Override
    public final ScopedNode itemAt(int index) {
        throw new IllegalStateException();
    }

    @Override
    public final void removeItem(ScopedNode item) {
        throw new IllegalStateException();
    }

    @Override
    public final ElementNode4 findByName(String name) {
        return null;
    }

    @Override
    public final void clearAll() {
    }

    @Override
    public final void addItem(ScopedNode item) {
        throw new IllegalStateException();
    }

    @Override
    public final ElementNode4 findOrCreate(String name, int namespaceId, int styleId) {
        throw new IllegalStateException();
    }
}
