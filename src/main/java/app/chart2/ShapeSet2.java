package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;

/**
 * A collection of the shapes of a slide.
 */
public interface ShapeSet2 extends app.collections2.IEnumerable, app.collections.Collection2 {
    ObjectIterator<StyledShape> typedIterator();

    Enumerator getEnumerator();
}
