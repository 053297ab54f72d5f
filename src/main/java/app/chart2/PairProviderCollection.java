package app.chart2;

import app.collections2.ObjectIterator;

/**
 * A collection of pair providers.
 */
public interface PairProviderCollection extends app.collections2.IEnumerable, app.collections.Collection2 {
    ObjectIterator<PairProvider> typedIterator();
}
