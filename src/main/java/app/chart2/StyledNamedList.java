package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** A read-only list of named styled items. */
public interface StyledNamedList extends IEnumerable, Collection2 {
}
