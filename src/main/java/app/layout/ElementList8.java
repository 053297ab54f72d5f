/*
 * Wraps a public ArrayList of FlagSource items and offers indexed access, a count and iteration.
 * Callers can also change the list directly through the public field.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementList8 implements Iterable<FlagSource> {
    public ArrayList<FlagSource> items = new ArrayList<>();

    public final FlagSource getItem(int index) {
        return this.items.get(index);
    }

    public final int getCount() {
        return this.items.size();
    }

    @Override // java.lang.Iterable
    public final Iterator<FlagSource> iterator() {
        return this.items.iterator();
    }
}
