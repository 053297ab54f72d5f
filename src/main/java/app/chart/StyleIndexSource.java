package app.chart;

/** Gives the style index a column sets for its cells, -1 when the column has none. */
public interface StyleIndexSource {
    int styleIndexOf(int column);
}
