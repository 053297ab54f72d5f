package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** A read-only sequence of named elements. */
public interface IRenderable3 extends IEnumerable, Collection2 {
}
