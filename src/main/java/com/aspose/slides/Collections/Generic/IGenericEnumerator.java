package com.aspose.slides.Collections.Generic;

import java.util.Iterator;

/** Walks a collection. */
public interface IGenericEnumerator<T> extends Iterator<T> {
}
