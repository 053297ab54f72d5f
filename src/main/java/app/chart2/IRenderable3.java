package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/** A read-only sequence of named elements (the slide palette type Renderable3 under its second name). */
public interface IRenderable3 extends IEnumerable, Collection2, Renderable3 {
}
