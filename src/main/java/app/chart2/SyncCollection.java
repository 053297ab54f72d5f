package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** A table's rows, read in order. */
public interface SyncCollection extends IEnumerable, Collection2 {
}
