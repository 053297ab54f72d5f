package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.ArrayList;

/** Last in, first out; pop and peek on an empty stack throw. */
public class Stack<T> {

    private final ArrayList<T> items = new ArrayList<T>();

    public void push(T item) {
        items.add(item);
    }

    public T pop() {
        T item = peek();
        items.remove(items.size() - 1);
        return item;
    }

    public T peek() {
        if (items.isEmpty())
            throw new InvalidOperationException("Stack empty.");
        return items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
