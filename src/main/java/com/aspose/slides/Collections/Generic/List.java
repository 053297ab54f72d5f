package com.aspose.slides.Collections.Generic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/** A list with the System.Collections.Generic.List members. */
public class List<T> extends ArrayList<T> implements IGenericList<T> {

    public List() {
    }

    public List(int capacity) {
        super(capacity);
    }

    public List(Collection<? extends T> items) {
        super(items);
    }

    public List(Iterable<? extends T> items) {
        addRange(items);
    }

    public T get_Item(int index) {
        return get(index);
    }

    public void set_Item(int index, T value) {
        set(index, value);
    }

    public void addItem(T item) {
        add(item);
    }

    public int getCount() {
        return size();
    }

    public boolean containsItem(Object item) {
        return contains(item);
    }

    public boolean removeItem(T item) {
        return remove(item);
    }

    public void removeAt(int index) {
        remove(index);
    }

    public void insertItem(int index, T item) {
        add(index, item);
    }

    public void addRange(Iterable<? extends T> items) {
        for (T item : items)
            add(item);
    }

    public void reverse() {
        Collections.reverse(this);
    }

    /** Sorts by the natural order of the items. */
    @SuppressWarnings("unchecked")
    public void sort() {
        sort((Comparator<? super T>) null);
    }

    public void copyTo(T[] array, int arrayIndex) {
        copyTo(0, array, arrayIndex, size());
    }

    public void copyToTArray(T[] array, int arrayIndex) {
        copyTo(array, arrayIndex);
    }

    public void copyTo(int index, T[] array, int arrayIndex, int count) {
        for (int i = 0; i < count; i++)
            array[arrayIndex + i] = get(index + i);
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        final Iterator<T> inner = super.iterator();
        return new IGenericEnumerator<T>() {
            public boolean hasNext() {
                return inner.hasNext();
            }

            public T next() {
                return inner.next();
            }

            public void remove() {
                inner.remove();
            }
        };
    }
}
