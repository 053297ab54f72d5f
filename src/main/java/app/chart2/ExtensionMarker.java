package app.chart2;

/**
 * Marks an element that can be applied to an Orderable key (see Orderable.compareWith).
 */
public interface ExtensionMarker {
}
