package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** The images of a presentation, read in order. */
public interface Collectable extends IEnumerable, Collection2 {
}
