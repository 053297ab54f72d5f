/*
 * Indexed list of ValueSource items, adding nothing beyond IndexedItemList.
 */
package app.chart2;

import app.collections2.IndexedItemList;

public interface SeriesSource extends IndexedItemList<ValueSource> {
}
