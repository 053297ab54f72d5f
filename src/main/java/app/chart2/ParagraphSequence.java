package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** A read-only sequence of entries, read in order. */
public interface ParagraphSequence extends IEnumerable, Collection2 {
}
