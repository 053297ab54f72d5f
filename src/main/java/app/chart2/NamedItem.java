package app.chart2;

/**
 * An entry of a math run's body that carries a name (its text) and an index.
 */
public interface NamedItem {
}
