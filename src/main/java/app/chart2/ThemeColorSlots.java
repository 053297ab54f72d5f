package app.chart2;

import app.collections.Collection2;
import app.collections2.ObjectIterator;
import app.collections2.IEnumerable;

/** The binary sources registered with a document, read in order. */
public interface ThemeColorSlots extends IEnumerable, Collection2 {
    ObjectIterator getIterator();
}
