package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;

/**
 * The shapes of a slide, with the slide and presentation they belong to.
 */
public interface ShapeCollection extends app.collections2.IEnumerable, app.collections.Collection2 {
    CompositeMarker getItem(int index);

    Enumerator getEnumerator();

    ObjectIterator<CompositeMarker> getGenericEnumerator();

    StyleHost getBaseSlide();

    SlideHost getPresentation();
}
