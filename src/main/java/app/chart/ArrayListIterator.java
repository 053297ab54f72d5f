/*
 * Steps through an ArrayList by position. hasNext advances the shared index and next only reads
 * it, so exactly one hasNext must precede each next. A next before any hasNext throws
 * IllegalStateException, and remove is unsupported.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayListIterator implements Iterator{
    public ArrayList items;
    public int index = -1;

    public ArrayListIterator(ArrayList items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        ++index;
        if (index<items.size())
            return true;
        else
            return false;
    }

    @Override
    public Object next() {
        try {
            return items.get(index);
        } catch (IndexOutOfBoundsException exception) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
