package com.aspose.slides.Collections.Generic;

/** A list read and written by index. */
public interface IGenericList<T> extends IGenericEnumerable<T> {

    T get_Item(int index);

    void set_Item(int index, T value);

    void addItem(T item);

    int size();
}
