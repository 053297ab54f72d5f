package app.chart2;

/**
 * A thing that carries an optional key to which named extension data is applied.
 */
public interface Keyed {
    Orderable getKey();
}
