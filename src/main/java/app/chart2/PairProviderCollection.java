package app.chart2;

import app.collections2.ObjectIterator;

/**
 * A collection of pair providers.
 */
public interface PairProviderCollection extends ChartComponent {
    ObjectIterator<PairProvider> typedIterator();
}
