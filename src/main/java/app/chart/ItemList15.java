/*
 * Base list that wraps a public ArrayList and exposes indexed access, a count and iteration over
 * that list.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemList15<T>
        implements Iterable<T> {
    public ArrayList<T> items = new ArrayList();

    public T get(int index) {
        return this.items.get(index);
    }

    public int getCount() {
        return this.items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return this.items.iterator();
    }
}
