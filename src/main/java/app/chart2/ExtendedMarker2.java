package app.chart2;

/**
 * Marker interface extending {@link Marker}.
 */
public interface ExtendedMarker2 extends Marker {
}
