/*
 * Iterable over a public list; each iterator call wraps items in a new ArrayListIterator.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemCollection2 implements Iterable {
    public ArrayList items = new ArrayList<>();

    @Override // java.lang.Iterable
    public Iterator iterator() {
        return new ArrayListIterator(this.items);
    }
}
