package app.chart2;

/** A math element: text runs, fractions, scripts and the other parts of an equation. */
public interface Tag3 {
}
