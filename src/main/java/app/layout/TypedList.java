/*
 * Base for typed lists backed by a public ArrayList; add goes through ByteUtil.addItem, while
 * count and iteration read the list directly.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TypedList<T> implements Iterable<T>
{
    public ArrayList<T> items;

    public void add(final T item) {
        ByteUtil.addItem(this.items, item);
    }

    public int getCount() {
        return this.items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return this.items.iterator();
    }

    public TypedList() {
        this.items = new ArrayList<T>();
    }
}
