package app.chart;

/** A calculation setting handed to the binary operators; the shared one is {@link Initializer#instance}. */
public interface Initializable {
}
