package app.chart2;

import app.collections.Enumerator;

/**
 * A collection of chart categories.
 */
public interface CategoryCollection extends app.collections2.IEnumerable, app.collections.Collection2 {
    Enumerator getEnumerator();
}
