package com.aspose.slides.Collections.Generic;

/** A collection that can be walked. */
public interface IGenericEnumerable<T> extends Iterable<T> {

    IGenericEnumerator<T> iterator();
}
